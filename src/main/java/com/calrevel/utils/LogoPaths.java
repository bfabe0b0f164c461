package com.calrevel.utils;

/**
 * Outlines traced by AnimatedCalrevelLogoView, as SVG path data in a 1100 x 267 box. These are
 * plain placeholder shapes (a note and a bar), not the brand artwork.
 */
public class LogoPaths {

    public static final String[] paths = new String[]{
            // note head and stem
            "M70,200 C70,170 110,150 150,150 C190,150 210,170 210,195 C210,225 170,245 130,245"
                    + " C90,245 70,228 70,200 Z M190,180 L190,30 L215,30 L215,190 Z",
            // flag of the note
            "M215,30 C260,50 290,80 280,130 C270,100 250,85 215,80 Z",
            // bar
            "M340,110 L1060,110 L1060,160 L340,160 Z"
    };
}
