/*
 * Rebuilds TopResponse objects from a Parcel through their Parcel constructor and makes typed
 * arrays of them; TopResponse.CREATOR holds an instance.
 */
package com.calrevel.rest.response;

import android.os.Parcel;
import android.os.Parcelable;

final class TopResponseCreator implements Parcelable.Creator<TopResponse> {
    @Override
    public TopResponse createFromParcel(Parcel source) {
        return new TopResponse(source);
    }

    @Override
    public TopResponse[] newArray(int size) {
        return new TopResponse[size];
    }
}
