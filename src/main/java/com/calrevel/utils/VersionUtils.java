package com.calrevel.utils;

import android.os.Build;

public class VersionUtils {

    /** Activity and shared element transitions came with Lollipop. */
    public static boolean supportsTransitions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
