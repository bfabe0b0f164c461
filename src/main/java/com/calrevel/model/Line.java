/*
 * One line of a song sheet: an optional section label, the lyrics, and the chords attached to that
 * line, named s, l and chords in JSON.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Line implements Parcelable {

    @SerializedName("s")
    String section;

    @SerializedName("l")
    String lyrics;

    @SerializedName("chords")
    ArrayList<Chord> associatedChords;

    public Line() {
    }

    /**
     * Fields come back in the order writeToParcel wrote them. The chord list is created before
     * readList, so an unparcelled Line never has a null list. Chord's class loader is passed
     * because writeList stores each element as a typed value.
     */
    public Line(Parcel in) {
        section = in.readString();
        lyrics = in.readString();
        associatedChords = new ArrayList();
        in.readList(associatedChords, Chord.class.getClassLoader());
    }

    /**
     * Leaves section and chords null. hasSection and hasChords treat null as absent.
     */
    public Line(String simpleLyrics) {
        this.lyrics = simpleLyrics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(section);
        dest.writeString(lyrics);
        dest.writeList(associatedChords);
    }

    public boolean hasSection() {
        return !TextUtils.isEmpty(section);
    }

    public String getSection() {
        return section;
    }

    public String getLyrics() {
        return lyrics;
    }

    public ArrayList<Chord> getAssociatedChords() {
        return associatedChords;
    }

    public boolean hasChords() {
        return associatedChords != null && !associatedChords.isEmpty();
    }

    public static final Parcelable.Creator<Line> CREATOR = new Parcelable.Creator<Line>() {

        @Override
        public Line createFromParcel(Parcel in) {
            return newLineFromParcel(in);
        }

        @Override
        public Line[] newArray(int size) {
            return newLineArray(size);
        }

        public Line newLineFromParcel(Parcel in) {
            return new Line(in);
        }

        public Line[] newLineArray(int size) {
            return new Line[size];
        }
    };
}
