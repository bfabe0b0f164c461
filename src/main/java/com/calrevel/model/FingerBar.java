/*
 * Describes one finger placement for a chord: the chord it belongs to, where it begins, a
 * fretboard position derived from a note name, and a finger label. It also declares the Parcelable
 * creator and methods.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FingerBar implements Parcelable {

    private int chordNumber;
    private int beginPosition;
    private int fretboardPosition;
    private String finger;

    /**
     * Only the chord number and begin position are set here. fretboardPosition stays 0 and finger
     * stays null until their setters run.
     */
    public FingerBar(int chordNumber, int beginPosition) {
        this.chordNumber = chordNumber;
        this.beginPosition = beginPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public FingerBar(Parcel in) {

    }

    public int getBeginPosition() {
        return beginPosition;
    }

    public int getChordNumber() {
        return chordNumber;
    }

    public int getFretboardPosition() {
        return fretboardPosition;
    }

    public String getFinger() {
        return finger;
    }

    public void setFinger(String finger) {
        this.finger = finger;
    }

    /**
     * Takes a note name, not a number, and stores whatever int Chord.toNoteNumber returns for it.
     */
    public void setFretboardPosition(String fretboardNote) {
        this.fretboardPosition = Chord.toNoteNumber(fretboardNote);
    }

    public static final Parcelable.Creator<FingerBar> CREATOR = new Parcelable.Creator<FingerBar>() {

        @Override
        public FingerBar createFromParcel(Parcel in) {
            return newFingerBarFromParcel(in);
        }

        @Override
        public FingerBar[] newArray(int size) {
            return newFingerBarArray(size);
        }

        public FingerBar newFingerBarFromParcel(Parcel in) {
            return new FingerBar(in);
        }

        public FingerBar[] newFingerBarArray(int size) {
            return new FingerBar[size];
        }
    };
}
