/*
 * Decoded by Gson from an album list reply: the objects array becomes albums, and meta stays meta.
 */
package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.Album;

import java.util.ArrayList;

public class AlbumResponse {

    @SerializedName("objects")
    ArrayList<Album> albums;
    Meta meta;

    public ArrayList<Album> getAlbums() {
        return albums;
    }

    public Meta getMeta() {
        return meta;
    }

}
