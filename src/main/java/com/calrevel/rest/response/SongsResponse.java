/*
 * Gson target for the songs of an artist, one offset page at a time: objects fills songs and meta
 * fills meta.
 */
package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.Song;

import java.util.ArrayList;

public class SongsResponse {

    Meta meta;
    @SerializedName("objects")
    ArrayList<Song> songs;

    public Meta getMeta() {
        return meta;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }
}
