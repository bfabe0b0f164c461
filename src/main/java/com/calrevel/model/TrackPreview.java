/*
 * Stores track previews in their own ORMLite table "trackPreviews", reusing every field and the
 * parcel reading of InstrumentTrack; the CREATOR rebuilds one through the parent's Parcel
 * constructor.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "trackPreviews")
public class TrackPreview extends InstrumentTrack {

    public TrackPreview() {

    }

    public TrackPreview(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<TrackPreview> CREATOR = new Parcelable.Creator<TrackPreview>() {
        public TrackPreview createFromParcel(Parcel in) {
            return new TrackPreview(in);
        }

        public TrackPreview[] newArray(int size) {
            return new TrackPreview[size];
        }
    };

}
