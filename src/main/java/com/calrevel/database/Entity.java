/*
 * Parcelable base for database models. It gives subclasses an empty writeToParcel and two helpers
 * that write and read collections behind a size prefix.
 */
package com.calrevel.database;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base class for all entities in the database
 */
public abstract class Entity implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected static final <T extends Parcelable> void parcelCollection(Parcel dest, Collection<T> objects) {
        if (objects != null) {
            dest.writeInt(objects.size());
            // The leading size only separates null from non-null, because writeTypedList stores
            // its own count.
            dest.writeTypedList(new ArrayList<T>(objects));
        } else {
            // The marker -1 lets unparcelCollection return null instead of a list, while a size of
            // 0 round-trips as an empty list.
            dest.writeInt(-1);
        }
    }

    protected static final <T extends Parcelable> Collection<T> unparcelCollection(Parcel in, Parcelable.Creator<T> creator) {
        int size = in.readInt();
        ArrayList<T> colelction;
        if (size >= 0) {
            colelction = new ArrayList<T>(size);
            in.readTypedList(colelction, creator);
        } else {
            colelction = null;
        }
        return colelction;
    }

}
