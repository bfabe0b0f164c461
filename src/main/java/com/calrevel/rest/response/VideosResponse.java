package com.calrevel.rest.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.Video;

import java.util.ArrayList;

public class VideosResponse implements Parcelable {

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

    /**
     * Appends a next page: its videos go after these, and its meta replaces this one.
     */
    public void addPage(VideosResponse page) {
        videos.addAll(page.videos);
        meta = page.meta;
    }

    public VideosResponse(Parcel in) {
        meta = in.readParcelable(Meta.class.getClassLoader());
        videos = in.createTypedArrayList(Video.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(meta, flags);
        dest.writeTypedList(videos);
    }

    public static final Creator<VideosResponse> CREATOR = new Creator<VideosResponse>() {
        @Override
        public VideosResponse createFromParcel(Parcel in) {
            return new VideosResponse(in);
        }

        @Override
        public VideosResponse[] newArray(int size) {
            return new VideosResponse[size];
        }
    };
}
