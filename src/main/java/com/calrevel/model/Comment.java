/*
 * A comment with an id, text, author and date, carried between components as a Parcelable. The
 * date travels as epoch milliseconds, with 0 standing for no date.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Comment implements Parcelable {
    String id;
    Date date;
    String text;
    User user;

    /**
     * Reads id, text, user and date in write order. A millisecond value of 0 or less leaves date
     * null, so a date at or before the epoch does not survive a round trip.
     */
    public Comment(Parcel source) {
        id = source.readString();
        text = source.readString();
        user = source.readParcelable(User.class.getClassLoader());
        long l = source.readLong();
        if (l > 0) {
            date = new Date(l);
        }
    }

    public Date getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public User getUser() {
        return user;
    }

    // region PARCELABLE
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(text);
        // The user is written with flags 0, not the caller's flags.
        dest.writeParcelable(user, 0);
        dest.writeLong(date == null ? 0 : date.getTime());
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment[] newArray(int size) {
            return newArrayOf(size);
        }

        @Override
        public Comment createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public Comment readFromParcel(Parcel source) {
            return new Comment(source);
        }

        public Comment[] newArrayOf(int size) {
            return new Comment[size];
        }
    };
    // endregion
}
