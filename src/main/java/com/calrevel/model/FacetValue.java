/*
 * Models one selectable value of a search facet: id, term, hit count, active flag and, from Gson,
 * a label, image, artist id and a nested Facet of sub-values. setActiveRecursive pushes a
 * selection down through that tree. compareTo sorts active values first, then by hit count from
 * high to low. The Parcel constructor mirrors writeToParcel field for field. getInstrumentResIcon
 * maps an instrument name to a raw icon resource.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calrevel.R;
import com.google.gson.annotations.SerializedName;

public class FacetValue implements Parcelable, Comparable<FacetValue> {

    public final static String TERM_SCORE   = "0";
    public final static String TERM_CHORDS  = "1";

    public final static String TERM_EASY    = "easy";
    public final static String TERM_MEDIUM  = "medium";
    public final static String TERM_HARD    = "hard";
    public final static String TERM_SYNC    = "sync";

    String id;
    String term;
    /**
     * No constructor sets count. It is filled only by Gson, under its field name, or from a
     * Parcel.
     */
    int count;
    boolean active;

    @SerializedName("image")
    String imageUrl;
    @SerializedName("label")
    String label;
    @SerializedName("artist_id")
    String artistId;
    @SerializedName("sub_facet")
    Facet facetChildren;
    @SerializedName("sub_active")
    boolean subFacetActive;

    public FacetValue() {
    }

    public FacetValue(String id, String term, boolean active) {
        this.id = id;
        this.term = term;
        this.active = active;
    }

    public FacetValue(Parcel in) {
        this.count = in.readInt();
        this.id = in.readString();
        this.term = in.readString();
        this.active = in.readInt() == 1;
        this.artistId = in.readString();
        this.imageUrl = in.readString();
        this.label = in.readString();
        // This reads back whatever writeParcelable stored, including null when the value had no
        // sub-facet.
        this.facetChildren = in.readParcelable(Facet.class.getClassLoader());
        // active is read a second time because writeToParcel writes it twice. Both reads are
        // needed to keep the later fields aligned.
        this.active = in.readInt() == 1;
        this.subFacetActive = in.readInt() == 1;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Recurses depth-first. Calling setActiveRecursive(false) on a value whose child has its own
     * children clears all three levels.
     */
    public void setActiveRecursive(boolean active) {
        setActive(active);
        if (facetChildren != null) {
            for(FacetValue child: facetChildren.getFacetValues()){
                child.setActiveRecursive(active);
            }
        }
    }

    public boolean isActive() {
        return active;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getLabel() {
        return label;
    }

    public String getArtistId() {
        return artistId;
    }


    public String getImageUrl() {
        if (imageUrl != null && !imageUrl.startsWith("http")) {
            imageUrl = "http:" + imageUrl;
        }
        return imageUrl;
    }

    public boolean hasUrlImage() {
        // Tests the stored field as it stands, whether or not getImageUrl has prefixed it yet.
        return !TextUtils.isEmpty(imageUrl);
    }

    public Facet getFacetChildren() {
        return facetChildren;
    }

    public boolean hasChildren() {
        // Returns false both when there is no sub-facet and when the sub-facet holds no values.
        return facetChildren != null && facetChildren.getFacetValues().size() > 0;
    }

    @Override
    public String toString() {
        // The label is used for display when present, otherwise the term.
        return label == null ? term : label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeString(id);
        dest.writeString(term);
        dest.writeInt(active ? 1 : 0);
        dest.writeString(artistId);
        dest.writeString(imageUrl);
        dest.writeString(label);
        dest.writeParcelable(facetChildren, 0);
        dest.writeInt(active ? 1 : 0);
        dest.writeInt(subFacetActive ? 1 : 0);
    }

    public static final Creator<FacetValue> CREATOR = new Creator<FacetValue>() {
        @Override
        public FacetValue createFromParcel(Parcel in) {
            return new FacetValue(in);
        }

        @Override
        public FacetValue[] newArray(int size) {
            return new FacetValue[size];
        }
    };

    // Returns the drawable resource id of the icon for an instrument
    public static int getInstrumentResIcon(String instrument) {

        // Any name that matches no case keeps this note icon, for example "flute" or "other".
        int resIcon = R.raw.icon_note;

        // instrument must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (instrument) {
            case InstrumentTrack.PIANO:
            case InstrumentTrack.XYLOPHONE:
            case InstrumentTrack.ACCORDION:
            case InstrumentTrack.HARMONICA:
            case InstrumentTrack.ORGAN:
                resIcon = R.raw.icon_piano;
                break;
            case InstrumentTrack.BASS:
                resIcon = R.raw.icon_bass;
                break;
            case "bassoon":
                resIcon = R.raw.icon_bassoon;
                break;
            case InstrumentTrack.DRUMS:
                resIcon = R.raw.icon_drums;
                break;
            case InstrumentTrack.ELECTRIC:
                resIcon = R.raw.icon_guitar_electric;
                break;
            case InstrumentTrack.GUITAR:
                resIcon = R.raw.icon_guitar;
                break;
            case InstrumentTrack.SAX:
                resIcon = R.raw.icon_saxophone;
                break;
            case InstrumentTrack.TRUMPET:
                resIcon = R.raw.icon_trumpet;
                break;
            case InstrumentTrack.STRINGS:
            // "violin" has no InstrumentTrack constant but shares the strings icon.
            case "violin":
                resIcon = R.raw.icon_violin;
                break;
            case InstrumentTrack.OBOE:
                resIcon = R.raw.icon_oboe;
                break;
        }

        return resIcon;
    }

    @Override
    public int compareTo(FacetValue facetValue) {
        // Active values sort before inactive ones whatever their counts.
        if(active && !facetValue.isActive())
            return -1;
        if(!active && facetValue.isActive())
            return  1;
        // Higher counts come first. With this count 5 and the other 12, the result is 12 - 5 = 7,
        // so this value sorts after the other.
        return facetValue.getCount() - count;
    }

    public boolean isSubFacetActive() {
        return subFacetActive;
    }
}
