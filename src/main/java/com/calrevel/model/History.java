/*
 * Represents one history entry: a Score, whether it was played, when, and a resource URI. Here it
 * is created only from a Parcel. The date travels as epoch milliseconds, with 0 standing for no
 * date. getTimeAsString hands the date to DateUtil for display text.
 */
package com.calrevel.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrevel.utils.DateUtil;

import java.util.Date;

public class History implements Parcelable {

    Score score;
    boolean played;
    Date date;
    String resourceUri;

    public History(Parcel in) {
        score = in.readParcelable(Score.class.getClassLoader());
        played = in.readInt()==1;
        long time = in.readLong();
        // A written 0 always comes back as null. A null date is written as 0, so the null survives
        // the round trip.
        date = time == 0 ? null : new Date(time);
        resourceUri = in.readString();
    }

    public boolean isPlayed() {
        return played;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public Date getDate() {
        return date;
    }

    public String getTimeAsString(Context context) {
        // date may be null here when the entry was parceled without one.
        return DateUtil.dateDuringAsString(context, date);
    }

    public Score getScore() {
        return score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(score, 0);
        dest.writeInt(played ? 1 : 0);
        dest.writeLong(date == null ? 0 : date.getTime());
        dest.writeString(resourceUri);
    }

    public static final Creator<History> CREATOR = new Creator<History>() {
        @Override
        public History createFromParcel(Parcel in) {
            return new History(in);
        }

        @Override
        public History[] newArray(int size) {
            return new History[size];
        }
    };
}
