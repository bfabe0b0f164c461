/*
 * Gson target for artist list replies, such as the top artists or artists by letter: objects
 * becomes artists, and meta stays meta.
 */
package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.Artist;

import java.util.ArrayList;

public class ArtistListResponse {

    @SerializedName("objects")
    ArrayList<Artist> artists;
    Meta meta;

    public ArrayList<Artist> getArtists() {
        return artists;
    }

    public Meta getMeta() {
        return meta;
    }

}
