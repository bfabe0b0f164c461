/*
 * A video item read from JSON through Gson field names, carrying titles, artist data, scores and
 * recommendations. Parcel support writes and reads a fixed sequence of its fields in the same
 * order, with synced as an int and the nested Sync as a Parcelable. getId falls back to the last
 * path segment of the resource URI, and getYoutubeId pulls the video id out of an embed URL.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoMedia implements Parcelable {

    /**
     * Marker that getYoutubeId uses to tell a full embed URL from a bare id.
     */
    private static final String VIDEO_URL = "https://www.youtube.com/embed/";

    @SerializedName("embed")
    String embedUrl;
    String id;
    @SerializedName("resource_uri")
    String resourceUri;
    @SerializedName("thumbnail")
    String thumbnailUrl;
    String title;
    String vid;
    boolean synced;
    @SerializedName("views")
    int viewsCount;

    Score score;

    @SerializedName("scores")
    List<Score> scores;

    @SerializedName("recommendation")
    List<VideoMedia> media;

    Sync sync;

    @SerializedName("artist_id")
    String artistId;

    @SerializedName("artist_name")
    String artistName;

    @SerializedName("artist_url")
    String artistURL;

    @SerializedName("short_description")
    String shortDescription;

    @SerializedName("playlist_type")
    String playlistType;

    @SerializedName("description")
    String description;

    @SerializedName("premium_only")
    boolean premiumOnly;

    /**
     * Reads strictly in writeToParcel's order. Adding or moving a field on one side only shifts
     * every later read.
     */
    public VideoMedia(Parcel in) {
        this.embedUrl = in.readString();
        this.id = in.readString();
        this.resourceUri = in.readString();
        this.thumbnailUrl = in.readString();
        this.title = in.readString();
        this.vid = in.readString();
        // Booleans travel as 1 or 0, so any other value reads as false.
        this.synced = in.readInt() == 1;
        this.viewsCount = in.readInt();
        this.sync = in.readParcelable(Sync.class.getClassLoader());
        this.shortDescription = in.readString();
        this.artistId = in.readString();
        this.artistName = in.readString();
        this.artistURL = in.readString();
        this.playlistType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.embedUrl);
        out.writeString(this.id);
        out.writeString(this.resourceUri);
        out.writeString(this.thumbnailUrl);
        out.writeString(this.title);
        out.writeString(this.vid);
        out.writeInt(this.synced ? 1 : 0);
        out.writeInt(this.viewsCount);
        out.writeParcelable(this.sync, 0);
        out.writeString(this.shortDescription);
        out.writeString(this.artistId);
        out.writeString(this.artistName);
        out.writeString(this.artistURL);
        out.writeString(this.playlistType);
    }

    public static final Parcelable.Creator<VideoMedia> CREATOR = new Parcelable.Creator<VideoMedia>() {

        @Override
        public VideoMedia createFromParcel(Parcel in) {
            return newVideoMediaFromParcel(in);
        }

        @Override
        public VideoMedia[] newArray(int size) {
            return newVideoMediaArray(size);
        }

        public VideoMedia newVideoMediaFromParcel(Parcel in) {
            return new VideoMedia(in);
        }

        public VideoMedia[] newVideoMediaArray(int size) {
            return new VideoMedia[size];
        }
    };

    public Score getScore() {
        return score;
    }

    /**
     * When id is null or empty, the text after the last slash of resourceUri is used. A URI ending
     * in media/42 gives 42, and one ending in a slash gives an empty string. In that case
     * resourceUri must not be null.
     */
    public String getId() {
        return (id == null || id.equals("")) ? resourceUri.substring(resourceUri.lastIndexOf('/') + 1) : id;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * With no embed URL, a fixed fallback id is returned. A URL without the embed marker is taken
     * as the id itself.
     */
    public String getYoutubeId() {
        String result = "wNL9XX0GPEs";

        if (embedUrl != null) {
            if (embedUrl.contains(VIDEO_URL)) {
                // the id ends at the query string, or at the end of the url when there is none
                int queryStart = embedUrl.indexOf("?");
                // An embed URL ending in embed/abc123?rel=0 gives abc123.
                result = embedUrl.substring(embedUrl.lastIndexOf("/") + 1, queryStart >= 0 ? queryStart : embedUrl.length());
            } else {
                result = embedUrl;
            }
        }
        return result;
    }

    public String getShortDescription() {
        return this.shortDescription;
    }

    /**
     * Never returns null, so callers can show the result directly.
     */
    public String getDescription() {
        return description != null ? description : "";
    }

    public List<Score> getScores() {
        return scores;
    }
}
