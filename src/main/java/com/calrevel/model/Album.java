/*
 * Album is read from JSON by Gson and parcelled with its songs, which go through Song's own
 * Parcelable code as a typed list. Reading and writing keep the order name, date, image, songs.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An album of an artist's discography with its songs. The date is shown as the server sends it.
 */
public class Album implements Parcelable {

    String name;
    String date;
    @SerializedName("image")
    String imageUrl;
    ArrayList<Song> songs;

    /**
     * Reads in the same order writeToParcel writes.
     */
    public Album(Parcel in) {
        name = in.readString();
        date = in.readString();
        imageUrl = in.readString();
        // Uses Song.CREATOR to rebuild each song written by writeTypedList; a null list written
        // comes back as null.
        songs = in.createTypedArrayList(Song.CREATOR);
    }

    public String getDate() {
        return date;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Song> getSongs() {
        return songs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(date);
        dest.writeString(imageUrl);
        // Each song writes itself, so a change to Song's parcel layout stays inside Song.
        dest.writeTypedList(songs);
    }

    /**
     * Android needs this static CREATOR to rebuild an Album from a Parcel.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
