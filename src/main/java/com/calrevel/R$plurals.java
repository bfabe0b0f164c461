/*
 * Gives twelve names the sequential ints 0x7f0f0000 to 0x7f0f000b, one step per line in ASCII name
 * order. The 0x7f0f prefix differs from those of the other classes here, so no value repeats
 * across them.
 */
package com.calrevel;

public final class R$plurals {
    public static final int chords = 0x7f0f0000;
    public static final int comments = 0x7f0f0001;
    public static final int days_ago = 0x7f0f0002;
    public static final int followers = 0x7f0f0003;
    public static final int followings = 0x7f0f0004;
    public static final int hours_ago = 0x7f0f0005;
    public static final int likes = 0x7f0f0006;
    public static final int minutes_ago = 0x7f0f0007;
    public static final int points = 0x7f0f0008;
    public static final int results = 0x7f0f0009;
    public static final int scores = 0x7f0f000a;
    public static final int songs = 0x7f0f000b;
}
