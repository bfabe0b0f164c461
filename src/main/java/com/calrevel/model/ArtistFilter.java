/*
 * Filter whose name carries an id and an artist name separated by the first "-", split once at
 * construction. Its parcel form is the base Filter fields followed by id and artistName.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ArtistFilter extends Filter {
    String id;
    String artistName;

    /**
     * For "42-Some Artist" the dash is at index 2, so id is "42" and artistName is "Some Artist".
     * Later dashes stay in artistName. With no dash both stay null. With a leading dash id is
     * empty and artistName stays null.
     */
    public ArtistFilter(String name) {
        super(name);
        int index = name.indexOf("-");
        if (index >= 0) {
            id = name.substring(0, index);
        }

        if (index >= 1) {
            artistName = name.substring(index + 1, name.length());
        }
    }

    public String getId() {
        return id;
    }

    // region PARCELABLE

    public ArtistFilter(Parcel source) {
        // The base fields come first because writeToParcel calls super before writing id and
        // artistName.
        super(source);
        id = source.readString();
        artistName = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(artistName);
    }

    public static final Parcelable.Creator<ArtistFilter> CREATOR = new Parcelable.Creator<ArtistFilter>() {
        @Override
        public ArtistFilter[] newArray(int size) {
            return newArrayOf(size);
        }

        @Override
        public ArtistFilter createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public ArtistFilter readFromParcel(Parcel source) {
            return new ArtistFilter(source);
        }

        public ArtistFilter[] newArrayOf(int size) {
            return new ArtistFilter[size];
        }
    };

    // endregion
}
