/*
 * A song entry parsed from server JSON by Gson and passed between Android components as a Parcel;
 * writeToParcel and the Parcel constructor must keep the same field order. The two sheet counts
 * are only ever summed, so hasNoSheetMusic and hasSeveralSheetMusic treat scores and chords sheets
 * alike.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A song of an artist's discography, with how many sheet musics (scores) and chords sheets exist
 * for it. Its scores are listed under its resource URI.
 */
public class Song implements Parcelable {

    /**
     * No SerializedName here, so Gson fills it from the JSON key "name".
     */
    String name;
    @SerializedName("resource_uri")
    String resourceUri;
    @SerializedName("image")
    String imageUrl;
    @SerializedName("scores")
    int scoresCount;
    @SerializedName("chords")
    int chordsCount;

    /**
     * Reads in the same order writeToParcel writes.
     */
    public Song(Parcel in) {
        name = in.readString();
        resourceUri = in.readString();
        imageUrl = in.readString();
        scoresCount = in.readInt();
        chordsCount = in.readInt();
    }

    public int getChordsCount() {
        return chordsCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public int getScoresCount() {
        return scoresCount;
    }

    public boolean hasNoSheetMusic() {
        // For example, 0 scores and 0 chords give true, while 1 score and 0 chords give false.
        return scoresCount + chordsCount == 0;
    }

    public boolean hasSeveralSheetMusic() {
        // For example, 1 score and 1 chords sheet sum to 2 and give true; exactly one sheet gives
        // false here and in hasNoSheetMusic.
        return scoresCount + chordsCount > 1;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(resourceUri);
        dest.writeString(imageUrl);
        dest.writeInt(scoresCount);
        dest.writeInt(chordsCount);
    }

    /**
     * Android finds this static field by its name, CREATOR, to rebuild Songs from a Parcel;
     * newArray serves typed arrays.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
