/*
 * Pairs a user id with one of four delivery levels, running from not saved up to read, and carries
 * them through a Parcel as a string followed by an int.
 */
package com.calrevel.model.meetandjam;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadingStatus implements Parcelable {
    /**
     * Codes rise with progress. Message.getOverallStatus counts only levels 1 to 3 and falls back
     * to 0 when the entries are mixed.
     */
    public static final int STATUS_NOT_SAVED = 0;
    public static final int STATUS_SAVED = 1;
    public static final int STATUS_RECEIVED = 2;
    public static final int STATUS_READ = 3;

    String userId;
    int status;

    public ReadingStatus(String userId, int statusCode) {
        this.userId = userId;
        status = statusCode;
    }

    /**
     * Reads in the order writeToParcel writes, the user id then the status int.
     */
    public ReadingStatus(Parcel in) {
        userId = in.readString();
        status = in.readInt();
    }

    public static final Parcelable.Creator<ReadingStatus> CREATOR = new Parcelable.Creator<ReadingStatus>() {
        public ReadingStatus createFromParcel(Parcel in) {
            return new ReadingStatus(in);
        }

        public ReadingStatus[] newArray(int size) {
            return new ReadingStatus[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(userId);
        out.writeInt(status);
    }
}
