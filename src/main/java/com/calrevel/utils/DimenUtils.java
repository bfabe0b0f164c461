package com.calrevel.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Newer name of UIUtils, with the dp conversions named for what they do and the screen height
 * added.
 */
public class DimenUtils extends UIUtils {

    /**
     * Converts dp to pixels with the context's display metrics.
     */
    public static int dpToPx(Context context, int dp) {
        return dipToPixel(context, dp);
    }

    /**
     * Converts dp to pixels with the system display metrics, for callers that hold no context.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Shows the virtual keyboard for any text field, e.g. an AutoCompleteTextView.
     */
    public static void showKeyboard(View view) {
        InputMethodManager keyboard = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(view, 0);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
