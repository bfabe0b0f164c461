/*
 * Gson target for a page of songbooks, whether it comes through a callback or a blocking call;
 * objects becomes songbooks and meta stays meta.
 */
package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.Songbook;

import java.util.ArrayList;

public class SongbookListResponse {

    Meta meta;
    @SerializedName("objects")
    ArrayList<Songbook> songbooks;

    public Meta getMeta() {
        return meta;
    }

    public ArrayList<Songbook> getSongbooks() {
        return songbooks;
    }
}
