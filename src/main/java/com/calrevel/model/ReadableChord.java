/*
 * A chord sheet: the chords used, plus the lyric lines, each line with its own chords. It is
 * parcelled as two typed lists in that order. The single-string constructor wraps plain lyrics as
 * one Line with no chords.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReadableChord implements Parcelable {

    @SerializedName("chords")
    ArrayList<Chord> chords = new ArrayList<>();

    @SerializedName("lines")
    ArrayList<Line> lines = new ArrayList<>();

    public ReadableChord() {
    }

    /**
     * Reads chords and then lines with their CREATORs, mirroring writeToParcel. lines gets a fresh
     * list before reading.
     */
    public ReadableChord(Parcel in) {
        in.readTypedList(chords, Chord.CREATOR);
        in.readTypedList(lines = new ArrayList(), Line.CREATOR);
    }

    public ReadableChord(String singleLineLyrics) {
        lines.add(new Line(singleLineLyrics));
    }

    public ArrayList<Chord> getChords() {
        return chords;
    }

    public ArrayList<Line> getLines() {
        return lines;
    }

    /**
     * The null check covers a chords field set to null after construction, such as by a JSON null.
     */
    public boolean hasChords() {
        return chords != null && !chords.isEmpty();
    }

    /**
     * Returns false when there are no chords. Otherwise it reports whether the first chord has a
     * diagram, as isFirstChordSecondary does for piano keys.
     */
    public boolean isFirstChordPrimary() {
        return hasChords() ? chords.get(0).hasDiagram() : false;
    }

    public boolean isFirstChordSecondary() {
        return hasChords() ? chords.get(0).hasPianoKeys() : false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(chords);
        dest.writeTypedList(lines);
    }

    public static final Parcelable.Creator<ReadableChord> CREATOR = new Parcelable.Creator<ReadableChord>() {

        @Override
        public ReadableChord createFromParcel(Parcel in) {
            return newReadableChordFromParcel(in);
        }

        @Override
        public ReadableChord[] newArray(int size) {
            return newReadableChordArray(size);
        }

        public ReadableChord newReadableChordFromParcel(Parcel in) {
            return new ReadableChord(in);
        }

        public ReadableChord[] newReadableChordArray(int size) {
            return new ReadableChord[size];
        }
    };
}
