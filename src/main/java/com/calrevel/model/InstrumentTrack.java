/*
 * Persists one instrument track of a score, holding its id, difficulty and MIDI program number,
 * and links it to its Score through the score_id column. getInstrumentId turns the MIDI number
 * into one of the instrument name constants, which FacetValue.getInstrumentResIcon then maps to
 * icons. Parceling carries only id, difficulty and midi.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.calrevel.database.Entity;

public class InstrumentTrack extends Entity implements Parcelable {

    @DatabaseField(generatedId = true)
    long ormId;

    public static final String PIANO = "piano";
    public static final String XYLOPHONE = "xylophone";
    public static final String ORGAN = "organ";
    public static final String ACCORDION = "accordion";
    public static final String HARMONICA = "harmonica";
    public static final String GUITAR = "guitar";
    public static final String ELECTRIC = "electric";
    public static final String BASS = "bass";
    public static final String STRINGS = "strings";
    public static final String DRUMS = "drums";
    public static final String TRUMPET = "trumpet";
    public static final String SAX = "sax";
    public static final String FLUTE = "flute";
    public static final String OBOE = "oboe";
    public static final String BASSOON = "bassoon";
    public static final String OTHER = "other";

    @DatabaseField
    protected String id;

    @DatabaseField
    protected int difficulty;

    @DatabaseField
    protected int midi;


    /**
     * The transient keyword keeps the Score out of Java serialization. writeToParcel leaves it out
     * as well.
     */
    @DatabaseField(columnName = "score_id", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private transient Score score;

    public InstrumentTrack() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getMidi() {
        return midi;
    }

    public void setMidi(int midi) {
        this.midi = midi;
    }

    public void setScore(Score score) {
        this.score = score;
    }

    /**
     * ormId and score are not restored, so ormId stays 0 and score stays null.
     */
    public InstrumentTrack(Parcel in){
        this.id = in.readString();
        this.difficulty = in.readInt();
        this.midi = in.readInt();
    }

    public static final Parcelable.Creator<InstrumentTrack> CREATOR
            = new Parcelable.Creator<InstrumentTrack>() {
        public InstrumentTrack createFromParcel(Parcel in) {
            return new InstrumentTrack(in);
        }

        public InstrumentTrack[] newArray(int size) {
            return new InstrumentTrack[size];
        }
    };

    public String getInstrumentId(){
        // The checks run as ascending thresholds, and the first match wins. Some traces: 22 gives
        // HARMONICA, 30 gives ELECTRIC, 46 gives OTHER, 70 gives BASSOON, and any negative number
        // gives PIANO.
        if(midi<9)
            return PIANO;
        if(midi<16)
            return XYLOPHONE;
        if(midi<24)
            return midi==21||midi==23 ? ACCORDION : midi==22 ? HARMONICA : ORGAN;
        if(midi<32)
            return midi<27 ? GUITAR : ELECTRIC;
        if(midi<40)
            return BASS;
        // Strings cover 40–44 and 48–51. Values 45–47 and 52–55 fall through to OTHER on the next
        // check.
        if((midi<45) || (midi>=48 && midi<52))
            return STRINGS;
        if(midi<56)
            return OTHER;
        if(midi<64)
            return TRUMPET;
        // Within 64–71, 64–67 give SAX, 68–69 give OBOE, 70 gives BASSOON and 71 gives OBOE.
        if(midi<72)
            return (midi>=64 && midi<=67) ? SAX : (midi<70 ? OBOE : (midi==70 ? BASSOON : OBOE));
        if(midi<80)
            return FLUTE;
        // Values 80–127 give OTHER. Only 128 gives DRUMS, and anything above 128 gives OTHER.
        if(midi<128)
            return OTHER;
        if(midi<129)
            return DRUMS;
        return OTHER;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeInt(difficulty);
        parcel.writeInt(midi);
    }
}
