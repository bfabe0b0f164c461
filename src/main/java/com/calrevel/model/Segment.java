/*
 * Holds a segment's timing and learning results, and orders segments by expandTickFirst,
 * ascending.
 */
package com.calrevel.model;

public class Segment implements Comparable{

    String id;
    int type;

    int expandTickFirst;
    int expandTickSecond;

    long duration;

    double learningTempo;

    double total;
    double accuracy;
    double reactivity;

    boolean isSelected;

    long lastLearningResultTime;

    @Override
    public int compareTo(Object another) {
        return compareByExpandTickFirst((Segment) another);
    }

    public int getExpandTickFirst() {
        return expandTickFirst;
    }

    public int getExpandTickSecond() {
        return expandTickSecond;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Returns the difference of the two ticks: 120 against 480 gives -360, so the first sorts
     * earlier. compareTo casts its argument, so comparing with a non-Segment throws
     * ClassCastException.
     */
    public int compareByExpandTickFirst(Segment another) {
        return expandTickFirst - another.expandTickFirst;
    }
}
