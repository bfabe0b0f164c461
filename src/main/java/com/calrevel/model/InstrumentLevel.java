/*
 * Records a skill level for one named instrument, with Gson keys level and name for JSON and an
 * int-then-string layout for Parcel. Levels are kept in SharedPreferences as one string under
 * instrumentLevels and read back by loadInstrumentLevels, which expects each entry in the
 * name:level form that serialize produces. getInstrumentIcon separately maps instrument tags to
 * drawable resources.
 */
package com.calrevel.model;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.calrevel.R;

import java.util.ArrayList;

public class InstrumentLevel implements Parcelable{

    public static final int LEVEL_BEGINNER = 1;
    public static final int LEVEL_INTERMEDIAIRE = 2;
    public static final int LEVEL_EXPERT = 3;
    public static final int LEVEL_NEVER_TOUCH = -1;
    public static final String KEY_PREFERENCES = "instrumentLevels";
    @SerializedName("level")
    int level;
    @SerializedName("name")
    String instrumentName;

    public InstrumentLevel(int level, String instrumentName) {
        this.level = level;
        this.instrumentName = instrumentName;
    }

    /**
     * Reads the level and then the name, the order writeToParcel writes them.
     */
    public InstrumentLevel(Parcel in) {
        this.level = in.readInt();
        this.instrumentName = in.readString();
    }

    /**
     * Splits the value on slashes, then each entry on a colon, name first. A stored value
     * guitar:2/piano:1 yields guitar at level 2 and piano at level 1, and an absent key gives an
     * empty list. An entry without a colon throws ArrayIndexOutOfBoundsException and a non-numeric
     * level throws NumberFormatException, so names must contain neither separator.
     */
    public static ArrayList<InstrumentLevel> loadInstrumentLevels(SharedPreferences preferences) {
        ArrayList<InstrumentLevel> instrumentLevels = new ArrayList<>();

        String value = preferences.getString(KEY_PREFERENCES, null);

        if(value != null) {
            for (String instrument : value.split("/")) {
                String[] parameters = instrument.split(":");
                instrumentLevels.add(new InstrumentLevel(Integer.parseInt(parameters[1]), parameters[0]));
            }
        }
        return instrumentLevels;
    }

    /**
     * Unknown tags keep the default instrument photo. Several tags share a photo: acoustic,
     * electric and guitar all map to the guitar photo, and tenor maps to the sax photo. Matching
     * is exact and case-sensitive, and a null tag throws, because a switch on a null String does.
     */
    public static int getInstrumentIcon(String tag) {
        int imageRes = R.drawable.photo_default_instru;
        switch (tag) {
            case "bass":
                imageRes = R.drawable.photo_bass;
                break;
            case "piano":
                imageRes = R.drawable.photo_piano;
                break;
            case "violin":
                imageRes = R.drawable.photo_violin;
                break;
            case "trumpet":
                imageRes = R.drawable.photo_trumpet;
                break;
            case "cello":
                imageRes = R.drawable.photo_cello;
                break;
            case "clarinet":
                imageRes = R.drawable.photo_clarinet;
                break;
            case "drums":
                imageRes = R.drawable.photo_drums;
                break;
            case "ukulele":
                imageRes = R.drawable.photo_ukulele;
                break;
            case "voice":
                imageRes = R.drawable.photo_microphone;
                break;
            case "guitar":
            case "acoustic":
            case "electric":
                imageRes = R.drawable.photo_guitar;
                break;
            case "saxo":
            case "sax":
            case "baritone":
            case "alto":
            case "soprano":
            case "tenor":
                imageRes = R.drawable.photo_saxo;
                break;
        }
        return imageRes;
    }

    /**
     * Produces a single name:level entry. loadInstrumentLevels expects such entries joined with
     * slashes.
     */
    public String serialize() {
        return instrumentName + ":" + level;
    }

    public int getLevel() {
        return level;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(level);
        out.writeString(instrumentName);
    }

    public static final Parcelable.Creator<InstrumentLevel> CREATOR = new Parcelable.Creator<InstrumentLevel>() {

        @Override
        public InstrumentLevel createFromParcel(Parcel in) {
            return newInstrumentLevelFromParcel(in);
        }

        @Override
        public InstrumentLevel[] newArray(int size) {
            return newInstrumentLevelArray(size);
        }

        public InstrumentLevel newInstrumentLevelFromParcel(Parcel in) {
            return new InstrumentLevel(in);
        }

        public InstrumentLevel[] newInstrumentLevelArray(int size) {
            return new InstrumentLevel[size];
        }
    };

    public void setLevel(int level) {
        this.level = level;
    }
}
