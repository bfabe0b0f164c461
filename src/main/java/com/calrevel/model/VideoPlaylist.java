/*
 * A video playlist read from JSON, with its media items, artists, and flags for premium-only
 * access and lessons. It extends Entity and parcels its fields in one fixed order, using the
 * inherited parcelCollection and unparcelCollection helpers for the media and artist collections.
 * getPlaylistId and getThumbnailUrl adjust server values: the first derives an id from the
 * resource URI, and the second adds a scheme to protocol-relative image links.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.calrevel.database.Entity;

import java.util.Collection;

public class VideoPlaylist extends Entity {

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
    Sync sync;

    @SerializedName("description")
    String description;

    @SerializedName("short_description")
    String shortDescription;

    @SerializedName("playlist_type")
    String playlistType;

    @SerializedName("media")
    Collection<VideoMedia> media;

    @SerializedName("artists")
    Collection<Artist> artists;

    @SerializedName("premium_only")
    boolean premiumOnly;

    @SerializedName("current_media")
    String currentMedia;

    @SerializedName("lesson")
    boolean lesson;

    /**
     * Each read mirrors one write in writeToParcel, in the same order. The collections are rebuilt
     * with VideoMedia.CREATOR and Artist.CREATOR, and booleans are decoded from 1 or 0.
     */
    public VideoPlaylist(Parcel in) {
        this.embedUrl = in.readString();
        this.id = in.readString();
        this.resourceUri = in.readString();
        this.thumbnailUrl = in.readString();
        this.title = in.readString();
        this.vid = in.readString();
        this.synced = in.readInt() == 1;
        this.viewsCount = in.readInt();
        this.sync = in.readParcelable(Sync.class.getClassLoader());
        this.shortDescription = in.readString();
        this.playlistType = in.readString();
        this.media = unparcelCollection(in, VideoMedia.CREATOR);
        this.artists = unparcelCollection(in, Artist.CREATOR);
        this.premiumOnly = in.readInt() == 1;
        this.currentMedia = in.readString();
        this.lesson = in.readInt() == 1;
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
        out.writeString(this.playlistType);
        // The collections go through the Entity helpers and must stay between playlistType and
        // premiumOnly to match the constructor.
        parcelCollection(out, this.media);
        parcelCollection(out, this.artists);
        out.writeInt(this.premiumOnly ? 1 : 0);
        out.writeString(this.currentMedia);
        out.writeInt(this.lesson ? 1 : 0);
    }

    public static final Parcelable.Creator<VideoPlaylist> CREATOR = new Parcelable.Creator<VideoPlaylist>() {

        @Override
        public VideoPlaylist createFromParcel(Parcel in) {
            return newVideoPlaylistFromParcel(in);
        }

        @Override
        public VideoPlaylist[] newArray(int size) {
            return newVideoPlaylistArray(size);
        }

        public VideoPlaylist newVideoPlaylistFromParcel(Parcel in) {
            return new VideoPlaylist(in);
        }

        public VideoPlaylist[] newVideoPlaylistArray(int size) {
            return new VideoPlaylist[size];
        }
    };

    public boolean isPremiumOnly() {
        return premiumOnly;
    }

    public boolean isLesson() {
        return lesson;
    }

    /**
     * When id is null or empty, the fixed playlist API path is removed from resourceUri, so that
     * path followed by 77 gives 77. A URI without that path comes back unchanged, and a null
     * resourceUri throws.
     */
    public String getPlaylistId() {
        return (id == null || id.equals("")) ? resourceUri.replace("/api/v1.2/video-playlist/", "") : id;
    }

    /**
     * Values starting with http are kept, and values starting with two slashes get the http:
     * scheme in front. Anything else, null included, is returned unchanged.
     */
    public String getThumbnailUrl() {
        return (thumbnailUrl != null && thumbnailUrl.startsWith("http")) ? thumbnailUrl :
                ((thumbnailUrl != null && thumbnailUrl.startsWith("//")) ? "http:" + thumbnailUrl : thumbnailUrl);
    }

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public Collection<Artist> getArtists() {
        return artists;
    }

    /**
     * Returns the live collection, not a copy.
     */
    public Collection<VideoMedia> getMedia() {
        return media;
    }

    public String getCurrentMedia() {
        return this.currentMedia;
    }
}
