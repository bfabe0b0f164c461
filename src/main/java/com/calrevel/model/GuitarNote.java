/*
 * Pairs a string number with a fret number, both set in the constructor and read through getters.
 */
package com.calrevel.model;

public class GuitarNote {

    int string;
    int fret;

    public GuitarNote(int string, int fret) {
        this.string = string;
        this.fret = fret;
    }

    public int getString() {
        return string;
    }

    public int getFret() {
        return fret;
    }
}
