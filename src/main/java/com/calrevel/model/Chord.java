/*
 * Chord model parsed from short JSON keys: a name, a diagram of frets and fingers split by '-',
 * alternative diagrams and piano key indexes. From the diagram it derives a display offset, a
 * minimum fret, up to two finger bars and one guitar note per string. The finger bars are computed
 * lazily and cached. alternativeChords, offset and the finger bars are not parcelled, so after
 * unparcelling they are empty until buildAlternativeChords, computeOffset or the bar getters run
 * again.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Chord implements Parcelable {
    @SerializedName("n")
    String name;

    @SerializedName("d")
    String diagram;   //  e.g. "xx0443-141211": frets part, then fingers part, separated by '-'

    @SerializedName("p")
    int position;

    @SerializedName("o")
    ArrayList<String> otherDiagrams;

    @SerializedName("piano")
    Integer[] pianoKeyIndexes;

    /**
     * Derived state: offset stays 0 until computeOffset runs.
     */
    ArrayList<Chord> alternativeChords;
    int offset;

    FingerBar firstFingerBar;
    FingerBar secondFingerBar;

    public Chord() {

    }

    public boolean hasOtherDiagrams() {
        return otherDiagrams != null && !otherDiagrams.isEmpty();
    }

    public ArrayList<String> getOtherDiagrams() {
        return otherDiagrams;
    }

    public ArrayList<Chord> getAlternativeChords() {
        return alternativeChords;
    }

    /**
     * Each entry of otherDiagrams becomes a Chord with the same name at position 0. A repeat call
     * replaces the list, and the list stays null when there are no other diagrams.
     */
    public void buildAlternativeChords() {
        if (hasOtherDiagrams()) {
            alternativeChords = new ArrayList<>();
            for (String diagram : otherDiagrams) {
                Chord alternativeChord = new Chord(name, diagram, 0);
                alternativeChords.add(alternativeChord);
            }
        }
    }

    public Chord(String name, String diagram, int position) {
        this.diagram = diagram;
        this.name = name;
        this.position = position;
    }

    public Integer[] getPianoKeyIndexes() {
        return pianoKeyIndexes;
    }

    public boolean hasDiagram() {
        return !TextUtils.isEmpty(diagram);
    }

    public boolean hasPianoKeys() {
        return pianoKeyIndexes != null && pianoKeyIndexes.length > 0;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Digit strings parse directly, and the letters a to g map to 6 through 12. Anything else,
     * such as "x", gives -1.
     */
    public static int toNoteNumber(String fret) {
        int noteNumber = -1;

        if (TextUtils.isDigitsOnly(fret)) {
            noteNumber = Integer.parseInt(fret);
            return noteNumber;
        }

        switch (fret) {
            case "a": {
                noteNumber = 6;
                break;
            }
            case "b": {
                noteNumber = 7;
                break;
            }
            case "c": {
                noteNumber = 8;
                break;
            }
            case "d": {
                noteNumber = 9;
                break;
            }
            case "e": {
                noteNumber = 10;
                break;
            }
            case "f": {
                noteNumber = 11;
                break;
            }
            case "g": {
                noteNumber = 12;
                break;
            }
        }

        return noteNumber;
    }

    /**
     * Each fret value of 5 or more, minus 4, is a candidate, and the smallest one is kept. For
     * "x57675" the candidates are 1, 3, 2, 3 and 1, so offset is 1. If every fret is below 5,
     * offset stays 0. offset is not reset first, so a repeat call keeps the smallest value seen.
     */
    public void computeOffset() {
        String frets = getFretString();

        if (frets != null) {
            for (int i = 0; i < frets.length(); i++) {
                String fret = frets.substring(i, i + 1);
                int n = toNoteNumber(fret);

                // we start finding minimum offset from the 5th fret
                if (n >= 5) {
                    n -= 4;

                    if (offset == 0 || n < offset) {
                        offset = n;
                    }
                }
            }
        }
    }

    /**
     * Returns 1 unless computeOffset produced a positive offset. Otherwise it returns the smallest
     * fret value above 1, ignoring x, 0 and 1; for "x57675" that is 5. If no fret exceeds 1, the
     * starting 20 is returned.
     */
    public int computeMinFret () {
        // start by an offset greater than zero
        if (getOffset() > 0) {
            String frets = getFretString();

            if (frets != null) {
                int minOffset = 20;
                for (int i = 0; i < frets.length(); i++) {
                    String fret = frets.substring(i, i + 1);
                    int n = toNoteNumber(fret);

                    // we start finding minimum offset from the 2nd fret
                    if (n > 1 && n < minOffset) {
                        minOffset = n;
                    }
                }

                return minOffset;
            }
        }

        return 1;
    }

    /**
     * A bar is a finger digit that occurs again later in the fingers part, at a position whose
     * fret and finger are neither x nor 0. For "133211-134211", i=0 has finger '1' with its last
     * index at 5, so the bar has length 6, starts at 0 and sits at fret "1". The fret part must be
     * at least as long as the fingers part for the substring calls. A null result is not cached,
     * so the scan repeats on the next call.
     */
    public FingerBar getFirstFingerBar() {
        if (firstFingerBar == null) {
            String fingers = getStringPart();
            if (fingers != null) {
                int startIndex = -1, endIndex = -1;
                String finger = null;
                for (int i = 0; i < fingers.length(); i++) {
                    finger = fingers.substring(i, i + 1);
                    String fret = getFretString().substring(i, i + 1);
                    endIndex = fingers.lastIndexOf(finger);
                    if (endIndex > i) {
                        if (!fret.equalsIgnoreCase("x") && !fret.equals("0")
                                && !finger.equalsIgnoreCase("x") && !finger.equals("0")) {
                            startIndex = i;
                            break;
                        }
                    }

                    // Cleared on every miss, so after the loop finger is non-null only when a bar
                    // was found by the break.
                    finger = null;
                }

                if (finger != null) {
                    firstFingerBar = new FingerBar(endIndex - startIndex + 1, startIndex);
                    firstFingerBar.setFinger(finger);
                    firstFingerBar.setFretboardPosition(getFretString().substring(startIndex, startIndex + 1));
                }

                return firstFingerBar;
            }
        } else {
            return firstFingerBar;
        }

        return null;
    }

    /**
     * Runs the same scan but skips the first bar's finger, and needs a first bar to exist. For
     * frets "335533" and fingers "113311", the first bar is finger '1' over positions 0 to 5. The
     * second is finger '3' at position 2, length 2, fret "5".
     */
    public FingerBar getSecondFingerBar() {
        if (secondFingerBar == null) {
            if (getFirstFingerBar() == null) {
                return null;
            }

            String fingers = getStringPart();
            if (fingers != null) {
                int startIndex = -1, endIndex = -1;
                String finger = null;
                for (int i = 0; i < fingers.length(); i++) {
                    finger = fingers.substring(i, i + 1);
                    String fret = getFretString().substring(i, i + 1);
                    endIndex = fingers.lastIndexOf(finger);
                    if (endIndex > i) {
                        if (!fret.equalsIgnoreCase("x") && !fret.equals("0")
                                && !finger.equalsIgnoreCase(firstFingerBar.getFinger())
                                && !finger.equalsIgnoreCase("x") && !finger.equals("0")) {
                            startIndex = i;
                            break;
                        }
                    }

                    finger = null;
                }

                if (finger != null) {
                    secondFingerBar = new FingerBar(endIndex - startIndex + 1, startIndex);
                    secondFingerBar.setFinger(finger);
                    secondFingerBar.setFretboardPosition(getFretString().substring(startIndex, startIndex + 1));
                } else {
                    return null;
                }

                return secondFingerBar;
            }
        } else {
            return secondFingerBar;
        }

        return null;
    }

    /**
     * Text before the first '-', or the whole diagram if it has no dash, or null when diagram is
     * null.
     */
    public String getFretString() {
        if (diagram != null) {
            String[] parts = diagram.split("-");
            if (parts.length > 0) {
                return parts[0];
            }
        }
        return null;
    }

    /**
     * Text between the first and second '-', or null when the diagram has no dash. diagram must
     * not be null here.
     */
    public String getStringPart() {
        String[] parts = diagram.split("-");

        if (parts.length > 1) {
            return parts[1];
        }

        return null;
    }

    public String getName() {
        return name;
    }

    public String getDiagram() {
        return diagram;
    }

    public int getPosition() {
        return position;
    }

    // PARCELABLE

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(diagram);
        dest.writeInt(position);
        // The -1 or 1 marker tells the reader whether a serialized piano array follows.
        dest.writeInt(pianoKeyIndexes == null ? -1 : 1);
        if (pianoKeyIndexes != null) {
            dest.writeSerializable(pianoKeyIndexes);
        }
        dest.writeStringList(otherDiagrams);
    }

    public static final Creator<Chord> CREATOR = new Creator<Chord>() {
        @Override
        public Chord[] newArray(int size) {
            return newArrayOf(size);
        }

        @Override
        public Chord createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public Chord readFromParcel(Parcel source) {
            return new Chord(source);
        }

        public Chord[] newArrayOf(int size) {
            return new Chord[size];
        }
    };

    /**
     * Reads in write order; the marker must be positive before the piano array is read.
     */
    public Chord(Parcel source) {
        name = source.readString();
        diagram = source.readString();
        position = source.readInt();
        if (source.readInt() > 0) {
            pianoKeyIndexes = (Integer[]) source.readSerializable();
        }
        otherDiagrams = source.createStringArrayList();
    }

    // JELLY

    public ArrayList<GuitarNote> getGuitarNotes() {
        ArrayList<GuitarNote> notes = new ArrayList<>();
        String frets = getFretString();
        if (frets != null) {
            for (int i = frets.length() - 1; i >= 0; i--) {
                String val = frets.substring(i, i + 1);
                notes.add(new GuitarNote(i, toNoteNumber(val)));
            }
        }

        return notes;
    }
}
