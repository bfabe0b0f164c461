package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.Video;

import java.util.ArrayList;

public class VideosResponse {

    Meta meta;

    /**
     * The videos arrive under "objects". Gson leaves this null if the key is missing.
     */
    @SerializedName("objects")
    ArrayList<Video> videos;

    public Meta getMeta() {
        return meta;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }
}
