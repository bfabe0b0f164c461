package com.calrevel.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

/**
 * What the device and its platform version offer. DeviceUtils of the newer code is this class.
 */
public class DeviceUtils {

    /** Key of the player's vertical-scroll setting in the default preferences. */
    private static final String KEY_VERTICAL_SCROLL = "vertical_scroll";

    /**
     * From the system configuration, so it needs no context: a large or extra-large screen.
     */
    public static boolean isTablet() {
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The stored setting; when never set, vertical scrolling is on in portrait.
     */
    public static boolean isVerticalScrollEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_VERTICAL_SCROLL, isPortrait(context));
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isLollipop() {
        return isLollipopOrAbove();
    }

    /** Runtime permissions came with Marshmallow. */
    public static boolean needsRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasRuntimePermissions() {
        return needsRuntimePermissions();
    }

    /** Translucent status bars came with KitKat. */
    public static boolean hasTranslucentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean supportsActivityTransitions() {
        return isLollipopOrAbove();
    }

    public static boolean supportsCircularReveal() {
        return isLollipopOrAbove();
    }

    public static boolean supportsSceneTransitions() {
        return isLollipopOrAbove();
    }
}
