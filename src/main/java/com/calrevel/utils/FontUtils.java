package com.calrevel.utils;

import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class FontUtils {

    /** The font JellyApp gives Calligraphy as the default. */
    private static final String DEFAULT_FONT = "sofiaprolight.ttf";

    /**
     * For views Calligraphy did not see being inflated.
     */
    public static void applyDefaultFont(TextView textView) {
        CalligraphyUtils.applyFontToTextView(textView.getContext(), textView, DEFAULT_FONT);
    }
}
