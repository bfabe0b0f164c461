/*
 * A named filter with an active flag and optional nested subfilters. Its parcel form is recursive:
 * each subfilter is written and read with the same Filter format.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Filter implements Parcelable {
    String name;
    boolean active;
    ArrayList<Filter> subFilters;

    public Filter(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Filter> getSubFilters() {
        return subFilters;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setSubFilters(ArrayList<Filter> subFilters) {
        this.subFilters = subFilters;
    }

    public boolean hasSubFilters() {
        return subFilters != null && !subFilters.isEmpty();
    }

    // region PARCELABLE
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(active ? 1 : 0);
        dest.writeString(name);
        // Null and empty lists both write -1, and the reader creates a list only for a positive
        // count, so an empty list comes back as null.
        if (subFilters == null || subFilters.isEmpty()) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(subFilters.size());
            dest.writeTypedList(subFilters);
        }
    }

    public Filter(Parcel source) {
        active = source.readInt() == 1;
        name = source.readString();
        // Nested entries are rebuilt through Filter.CREATOR, which recurses into this constructor
        // for each level.
        if (source.readInt() > 0) {
            subFilters = new ArrayList<>();
            source.readTypedList(subFilters, CREATOR);
        }
    }

    public static final Parcelable.Creator<Filter> CREATOR = new Parcelable.Creator<Filter>() {
        @Override
        public Filter[] newArray(int size) {
            return newArrayOf(size);
        }

        @Override
        public Filter createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public Filter readFromParcel(Parcel source) {
            return new Filter(source);
        }

        public Filter[] newArrayOf(int size) {
            return new Filter[size];
        }
    };
    // endregion
}
