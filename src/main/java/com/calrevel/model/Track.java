package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A playable track of a score: its title, whether it is written as tablature, the note data the
 * native engine reads and its volume. Selection and mute are player state, not stored.
 */
@DatabaseTable(tableName = "tracks")
public class Track extends InstrumentTrack {

    @DatabaseField
    String title;

    @DatabaseField
    boolean tabs;

    @DatabaseField
    String content;

    /**
     * Played velocity, 0-127. A track the server sends without one plays at 100.
     */
    @DatabaseField
    int volume = 100;

    boolean selected;

    boolean mute;

    /**
     * ORMLite and Gson need a no-argument constructor to build tracks.
     */
    public Track() {
    }

    /**
     * Reads after the InstrumentTrack part, in the order writeToParcel writes.
     */
    public Track(Parcel in) {
        super(in);
        title = in.readString();
        tabs = in.readInt() == 1;
        content = in.readString();
        volume = in.readInt();
        selected = in.readInt() == 1;
        mute = in.readInt() == 1;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isTabs() {
        return tabs;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(title);
        parcel.writeInt(tabs ? 1 : 0);
        parcel.writeString(content);
        parcel.writeInt(volume);
        parcel.writeInt(selected ? 1 : 0);
        parcel.writeInt(mute ? 1 : 0);
    }

    public static final Parcelable.Creator<Track> CREATOR = new Parcelable.Creator<Track>() {
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        public Track[] newArray(int size) {
            return new Track[size];
        }
    };
}
