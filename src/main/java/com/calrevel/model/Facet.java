package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A search filter: an id such as "genre" or "instruments" and its values. A value may hold a
 * nested facet, so a facet can be a tree, like the instrument tree read from the asset.
 */
public class Facet implements Parcelable {

    private static final String ASSET_PATH = "instruments.json";

    String id;
    String label;
    @SerializedName("values")
    ArrayList<FacetValue> facetValues;

    public Facet() {
        facetValues = new ArrayList<FacetValue>();
    }

    public Facet(String id) {
        this();
        this.id = id;
    }

    /**
     * Reads in the same order writeToParcel writes: id, label, values.
     */
    public Facet(Parcel in) {
        this.id = in.readString();
        this.label = in.readString();
        this.facetValues = in.createTypedArrayList(FacetValue.CREATOR);
    }

    /**
     * Path, inside the app assets, of the JSON instrument tree.
     */
    public static String getAssetPath() {
        return ASSET_PATH;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public ArrayList<FacetValue> getFacetValues() {
        return facetValues;
    }

    public void add(FacetValue facetValue) {
        facetValues.add(facetValue);
    }

    /**
     * Terms of the active values, this facet's first, then those found down the sub-facets.
     */
    public List<String> getActiveTermsAsList() {
        List<String> terms = new ArrayList<String>();
        for (FacetValue facetValue : facetValues) {
            if (facetValue.isActive()) {
                terms.add(facetValue.getTerm());
            }
            if (facetValue.getFacetChildren() != null) {
                terms.addAll(facetValue.getFacetChildren().getActiveTermsAsList());
            }
        }
        return terms;
    }

    /**
     * One query parameter: this facet's id mapped to its active terms joined by commas, for
     * example {"difficulties": "easy,hard"}. Empty when no value is active.
     */
    public Map<String, String> getActiveFacetsValuesAsMap() {
        Map<String, String> map = new HashMap<String, String>();
        List<String> terms = getActiveTermsAsList();
        if (!terms.isEmpty()) {
            map.put(id, TextUtils.join(",", terms));
        }
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(label);
        dest.writeTypedList(facetValues);
    }

    public static final Parcelable.Creator<Facet> CREATOR = new Parcelable.Creator<Facet>() {
        public Facet createFromParcel(Parcel in) {
            return new Facet(in);
        }

        public Facet[] newArray(int size) {
            return new Facet[size];
        }
    };
}
