/*
 * Holds two filter lists, artist filters and genre filters, and carries them through an Android
 * Parcel in a fixed order: artists first, then genres. mergeFilters copies the on/off state from
 * this object onto a second Filters object, matching entries by name and recursing through genre
 * sub-filters, so the argument is the one that changes. removeBlankArtistFilters drops artist
 * entries that have no id and edits the list in place, so a list already returned by
 * getArtistFilter sees the result.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class Filters implements Parcelable {

    ArrayList<ArtistFilter> artistFilter = new ArrayList();

    ArrayList<Filter> genreFilter = new ArrayList();

    /**
     * Must read in the same order writeToParcel writes. Both lists already exist from the field
     * initializers, so readTypedList fills them.
     */
    public Filters(Parcel in) {
        this();
        in.readTypedList(artistFilter, ArtistFilter.CREATOR);
        in.readTypedList(genreFilter, Filter.CREATOR);
    }

    public Filters() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(artistFilter);
        dest.writeTypedList(genreFilter);
    }

    public ArrayList<ArtistFilter> getArtistFilter() {
        return artistFilter;
    }

    public ArrayList<Filter> getGenreFilter() {
        return genreFilter;
    }

    public void setArtistFilter(ArrayList<ArtistFilter> artistFilter) {
        this.artistFilter = artistFilter;
    }

    public void setGenreFilter(ArrayList<Filter> genreFilter) {
        this.genreFilter = genreFilter;
    }

    /**
     * Example: this object has genre rock active, and the argument has rock inactive and jazz
     * inactive. Afterwards the argument's rock is active, and jazz, which no name here matches,
     * stays as it was.
     */
    public void mergeFilters(Filters filters) {
        mergeArtistFilters(artistFilter, filters.artistFilter);
        mergeGenreFilters(genreFilter, filters.genreFilter);
    }

    /**
     * Every pair is compared, so each same-named entry in filters2 is updated, and if filters1
     * repeats a name the last one wins. A null name throws. A null list on either side ends the
     * recursion.
     */
    private void mergeGenreFilters(ArrayList<Filter> filters1, ArrayList<Filter> filters2) {
        if (filters1 == null || filters2 == null) {
            return;
        }

        for (Filter filter1: filters1) {
            for(Filter filter2: filters2) {
                if (filter1.getName().equals(filter2.getName())) {
                    filter2.setActive(filter1.isActive());
                    if(filter1.hasSubFilters()) {
                        mergeGenreFilters(filter1.getSubFilters(), filter2.getSubFilters());
                    }
                }
            }
        }
    }

    private void mergeArtistFilters(ArrayList<ArtistFilter> filters1, ArrayList<ArtistFilter> filters2) {
        if (filters1 == null || filters2 == null) {
            return;
        }

        for(Filter filter1: filters1) {
            for(Filter filter2: filters2) {
                if (filter1.getName().equals(filter2.getName())) {
                    filter2.setActive(filter1.isActive());
                }
            }
        }
    }

    public static final Parcelable.Creator<Filters> CREATOR = new Parcelable.Creator<Filters>() {

        @Override
        public Filters createFromParcel(Parcel in) {
            return newFiltersFromParcel(in);
        }

        @Override
        public Filters[] newArray(int size) {
            return newFiltersArray(size);
        }

        public Filters newFiltersFromParcel(Parcel in) {
            return new Filters(in);
        }

        public Filters[] newFiltersArray(int size) {
            return new Filters[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void removeBlankArtistFilters() {
        if(artistFilter == null) {
            return;
        }

        ArrayList<ArtistFilter> newFilters = new ArrayList<>(artistFilter.size());
        for(ArtistFilter filter: artistFilter) {
            if(!TextUtils.isEmpty(filter.getId())) {
                newFilters.add(filter);
            }
        }

        artistFilter.clear();
        artistFilter.addAll(newFilters);
    }
}
