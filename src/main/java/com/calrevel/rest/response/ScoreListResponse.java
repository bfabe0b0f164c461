/*
 * Gson target for score list replies from the top, artist and songbook queries; the objects array
 * fills scores and meta fills meta.
 */
package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.Score;

import java.util.ArrayList;

public class ScoreListResponse {

    Meta meta;
    @SerializedName("objects")
    ArrayList<Score> scores;

    public Meta getMeta() {
        return meta;
    }

    public ArrayList<Score> getScores() {
        return scores;
    }
}
