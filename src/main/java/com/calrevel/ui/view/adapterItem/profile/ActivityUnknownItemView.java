/*
 * Activity card that adds nothing to ActivityBaseItemView. Each constructor only delegates, so it
 * shows the base title, time, counts and like button.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.content.Context;
import android.util.AttributeSet;

public class ActivityUnknownItemView extends ActivityBaseItemView {

    public ActivityUnknownItemView(Context context) {
        super(context);
    }

    public ActivityUnknownItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityUnknownItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
