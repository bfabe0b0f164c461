package com.calrevel.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.calrevel.R;

public class UIUtils {

    /**
     * Decided by the large_layout boolean resource, so it follows the resource qualifiers.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.large_layout);
    }

    public static boolean isHandset(Context context) {
        return !isTablet(context);
    }

    /** Converts a value given in dip to pixels */
    public static int dipToPixel(Context context, int dip) {
        // The cast truncates: 3 dip at density 1.5 gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * Show virtual keyboard with focus on target EditText
     * */
    public static void showKeyboard(EditText editText) {
        InputMethodManager keyboard = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard for the EditText's own context.
        keyboard.showSoftInput(editText, 0);
    }

    /**
     * Hide virtual keyboard with lost focus on target EditText
     * */
    public static void hideKeyboard(EditText editText) {
        InputMethodManager keyboard = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides by the EditText's window token with no flags.
        keyboard.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
