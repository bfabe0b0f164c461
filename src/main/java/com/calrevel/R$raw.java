/*
 * Numbers fourteen names from 0x7f070000 to 0x7f07000d, one step per line in ASCII name order. It
 * uses the 0x7f07 prefix, which no other class here shares.
 */
package com.calrevel;

public final class R$raw {
    public static final int gtm_analytics = 0x7f070000;
    public static final int icon_bass = 0x7f070001;
    /**
     * icon_bass sorts before icon_bassoon because it is a prefix of that name, so icon_bassoon
     * takes the next value, 0x7f070002.
     */
    public static final int icon_bassoon = 0x7f070002;
    public static final int icon_drums = 0x7f070003;
    public static final int icon_fretboard = 0x7f070004;
    public static final int icon_guitar = 0x7f070005;
    public static final int icon_guitar_electric = 0x7f070006;
    public static final int icon_note = 0x7f070007;
    public static final int icon_oboe = 0x7f070008;
    public static final int icon_piano = 0x7f070009;
    public static final int icon_saxophone = 0x7f07000a;
    public static final int icon_trumpet = 0x7f07000b;
    public static final int icon_ukulele = 0x7f07000c;
    public static final int icon_violin = 0x7f07000d;
}
