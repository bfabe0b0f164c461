package com.calrevel.rest.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Paging state of a list response: the offset of the page, its size and the total number of
 * objects. Clients keep it and advance it with nextPage before asking for the next page.
 */
public class Meta implements Parcelable {

    int offset;
    int limit;
    @SerializedName("total_count")
    int total;

    /**
     * Reads in the same order writeToParcel writes: offset, limit, total.
     */
    public Meta(Parcel in) {
        offset = in.readInt();
        limit = in.readInt();
        total = in.readInt();
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Moves the offset one page on and returns true when objects remain after the current page;
     * otherwise changes nothing and returns false. For example, offset 20, limit 20, total 45
     * becomes offset 40; at offset 40 there is no next page.
     */
    public boolean nextPage() {
        if (offset + limit < total) {
            offset += limit;
            return true;
        }
        return false;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(offset);
        dest.writeInt(limit);
        dest.writeInt(total);
    }

    public static final Creator<Meta> CREATOR = new Creator<Meta>() {
        @Override
        public Meta createFromParcel(Parcel in) {
            return new Meta(in);
        }

        @Override
        public Meta[] newArray(int size) {
            return new Meta[size];
        }
    };
}
