/*
 * Tracks paging for a list response. Gson fills current_page, last_page and total, and the caller
 * steps through pages with nextPage. In the Parcel the order is currentPage, lastPage, total,
 * which differs from the declaration order, so the constructor and writeToParcel must keep that
 * same sequence.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Pagination implements Parcelable {

    @SerializedName("current_page")
    int currentPage;
    /**
     * total has no SerializedName, so Gson matches it to the JSON key "total".
     */
    int total;
    @SerializedName("last_page")
    int lastPage;

    public Pagination(Parcel in) {
        currentPage = in.readInt();
        lastPage = in.readInt();
        total = in.readInt();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotal() {
        return total;
    }

    public int getLastPage() {
        return lastPage;
    }

    /**
     * Increments without comparing against lastPage, so deciding when to stop is left to the
     * caller.
     */
    public void nextPage(){
        currentPage++;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(currentPage);
        dest.writeInt(lastPage);
        dest.writeInt(total);
    }

    public static final Creator<Pagination> CREATOR = new Creator<Pagination>() {
        @Override
        public Pagination createFromParcel(Parcel in) {
            return new Pagination(in);
        }

        @Override
        public Pagination[] newArray(int size) {
            return new Pagination[size];
        }
    };
}
