/*
 * Holds one score hit from a search response, built either from a JSON object or from a Parcel.
 * The JSON constructor uses the opt lookups, so a missing key gives an empty string, or 0 for the
 * score type, and never throws. The Parcel constructor and writeToParcel move the six fields in
 * one fixed order, string, string, string, int, string, string, and the CREATOR uses that order to
 * rebuild instances.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AlgoliaResultScore implements Parcelable {

    String artistName;
    String artistId;
    String scoreId;
    int scoreType;
    String trackName;
    String artistTerm;

    public AlgoliaResultScore(JSONObject object) {
        artistName = object.optString("artist_name");
        artistId = object.optString("artist_id");
        scoreId = object.optString("score_id");
        scoreType = object.optInt("score_type");
        trackName = object.optString("track_name");
        // artistTerm comes from the "artist" key, which is separate from "artist_name", so the two
        // can differ.
        artistTerm = object.optString("artist");
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later value.
     */
    public AlgoliaResultScore(Parcel in) {
        artistName = in.readString();
        artistId = in.readString();
        scoreId = in.readString();
        scoreType = in.readInt();
        trackName = in.readString();
        artistTerm = in.readString();
    }

    public String getArtistName() {
        return artistName;
    }

    public String getArtistId() {
        return artistId;
    }

    public String getArtistTerm() {
        return artistTerm;
    }

    public String getScoreId() {
        return scoreId;
    }

    public int getScoreType() {
        return scoreType;
    }

    public String getTrackName() {
        return trackName;
    }

    public static final Creator<AlgoliaResultScore> CREATOR = new Creator<AlgoliaResultScore>() {
        @Override
        public AlgoliaResultScore createFromParcel(Parcel in) {
            return new AlgoliaResultScore(in);
        }

        @Override
        public AlgoliaResultScore[] newArray(int size) {
            return new AlgoliaResultScore[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(artistName);
        parcel.writeString(artistId);
        parcel.writeString(scoreId);
        parcel.writeInt(scoreType);
        parcel.writeString(trackName);
        parcel.writeString(artistTerm);
    }
}
