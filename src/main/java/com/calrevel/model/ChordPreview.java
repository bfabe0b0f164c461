/*
 * Stores a chord preview string as a database row tied to one Score through a foreign key. When
 * the row is read back, the linked Score is loaded with it. Parceling carries only id and preview,
 * so an instance restored from a Parcel has a null score.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.calrevel.database.Entity;

@DatabaseTable
public class ChordPreview extends Entity {
    @DatabaseField(generatedId = true)
    long id;

    @DatabaseField
    String preview;

    /**
     * foreignAutoCreate inserts the linked Score when this row is created and that Score has no id
     * yet. foreignAutoRefresh loads the Score's columns whenever this row is queried.
     */
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    Score score;

    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    public ChordPreview() {}

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public Score getScore() {
        return score;
    }

    public void setScore(Score score) {
        this.score = score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The score is not written here, so it cannot come back from a Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(preview);
    }

    public static final Parcelable.Creator<ChordPreview> CREATOR = new Parcelable.Creator<ChordPreview>() {
        @Override
        public ChordPreview createFromParcel(Parcel in) {
            return new ChordPreview(in);
        }

        @Override
        public ChordPreview[] newArray(int size) {
            return new ChordPreview[size];
        }
    };

    public ChordPreview(Parcel in) {
        id = in.readLong();
        preview = in.readString();
    }

}
