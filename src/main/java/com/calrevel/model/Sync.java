/*
 * Pairs a data string with a track id (JSON key track) and moves both through a Parcel, data
 * first. The only declared constructor reads from a Parcel, so its order must match writeToParcel.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Sync implements Parcelable {

    String data;

    @SerializedName("track")
    String trackId;

    public Sync(Parcel in) {
        this.data = in.readString();
        this.trackId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
        dest.writeString(trackId);
    }

    /**
     * Both creator methods delegate to named helpers, which build one Sync from a Parcel or an
     * empty array of the given size.
     */
    public static final Parcelable.Creator<Sync> CREATOR = new Parcelable.Creator<Sync>() {

        @Override
        public Sync createFromParcel(Parcel in) {
            return newSyncFromParcel(in);
        }

        @Override
        public Sync[] newArray(int size) {
            return newSyncArray(size);
        }

        public Sync newSyncFromParcel(Parcel in) {
            return new Sync(in);
        }

        public Sync[] newSyncArray(int size) {
            return new Sync[size];
        }
    };
}
