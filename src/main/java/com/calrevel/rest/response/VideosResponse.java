/*
 * Gson builds it through the BothForms factory named by @JsonAdapter, which reads meta and parses
 * the objects array into both lists. Android moves it between components as a Parcelable that
 * carries meta, videos and playlists in that order. addPage grows the first page in place as later
 * pages arrive.
 */
package com.calrevel.rest.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.calrevel.model.Video;
import com.calrevel.model.VideoPlaylist;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A page of videos. The profile's videos tab reads its items as videos; the newer video and
 * lesson lists read the same items as video playlists, so both are decoded.
 */
@JsonAdapter(VideosResponse.BothForms.class)
public class VideosResponse implements Parcelable {

    Meta meta;

    @SerializedName("objects")
    ArrayList<Video> videos;

    public Meta getMeta() {
        return meta;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

    /**
     * transient keeps Gson's reflection away from this field; BothForms fills it on read and
     * writes it as objects.
     */
    transient ArrayList<VideoPlaylist> playlists;

    public ArrayList<VideoPlaylist> getPlaylists() {
        return playlists;
    }

    /**
     * Appends a next page: its videos go after these, and its meta replaces this one.
     */
    public void addPage(VideosResponse page) {
        videos.addAll(page.videos);
        // Playlists are appended in step with videos; for example, a page of 20 added to 20 leaves
        // 40 in each list.
        playlists.addAll(page.playlists);
        meta = page.meta;
    }

    /**
     * Package-private no-argument constructor for BothForms.read, which then sets every field
     * itself.
     */
    VideosResponse() {
    }

    public VideosResponse(Parcel in) {
        meta = in.readParcelable(Meta.class.getClassLoader());
        videos = in.createTypedArrayList(Video.CREATOR);
        playlists = in.createTypedArrayList(VideoPlaylist.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(meta, flags);
        dest.writeTypedList(videos);
        dest.writeTypedList(playlists);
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

    /**
     * Decodes "meta" and reads "objects" twice, as videos and as video playlists.
     */
    static class BothForms implements TypeAdapterFactory {

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
            // The same adapter is returned for any requested type, and the unchecked cast holds
            // because @JsonAdapter applies the factory to VideosResponse.
            return (TypeAdapter<T>) new TypeAdapter<VideosResponse>() {
                @Override
                public void write(JsonWriter out, VideosResponse response) throws IOException {
                    // Only meta and the playlists are written, with the playlists under objects;
                    // videos are not written.
                    JsonObject o = new JsonObject();
                    o.add("meta", gson.toJsonTree(response.meta));
                    o.add("objects", gson.toJsonTree(response.playlists));
                    gson.toJson(o, out);
                }

                @Override
                public VideosResponse read(JsonReader in) throws IOException {
                    // The whole reply is read into a JsonObject first so that objects can be
                    // decoded twice, because a stream reader can be consumed only once.
                    JsonObject o = gson.fromJson(in, JsonObject.class);
                    VideosResponse response = new VideosResponse();
                    // A missing meta or objects key yields a null element, which Gson decodes to
                    // null, so any of the three fields can end up null.
                    response.meta = gson.fromJson(o.get("meta"), Meta.class);
                    JsonElement objects = o.get("objects");
                    response.videos = gson.fromJson(objects, new TypeToken<ArrayList<Video>>() {}.getType());
                    response.playlists = gson.fromJson(objects, new TypeToken<ArrayList<VideoPlaylist>>() {}.getType());
                    return response;
                }
            };
        }
    }
}
