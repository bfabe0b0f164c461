/*
 * A video entry parsed from server JSON by Gson and passed between Android components as a Parcel;
 * writeToParcel and the Parcel constructor keep the same three-field order. The view count is only
 * shown through getViewsCountAsString.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.NumberFormat;

/**
 * A video of a profile, shown in its videos tab.
 */
public class Video implements Parcelable {

    /**
     * No SerializedName here, so Gson fills it from the JSON key "title".
     */
    String title;
    @SerializedName("thumbnail")
    String thumbnailUrl;
    @SerializedName("views")
    int viewsCount;

    /**
     * Reads in the same order writeToParcel writes.
     */
    public Video(Parcel in) {
        title = in.readString();
        thumbnailUrl = in.readString();
        viewsCount = in.readInt();
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The view count with the locale's grouping, e.g. "12,345".
     */
    public String getViewsCountAsString() {
        // Formats with the default locale on each call, without decimals.
        return NumberFormat.getIntegerInstance().format(viewsCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(thumbnailUrl);
        dest.writeInt(viewsCount);
    }

    /**
     * Android finds this static field by its name, CREATOR, to rebuild Videos from a Parcel.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
