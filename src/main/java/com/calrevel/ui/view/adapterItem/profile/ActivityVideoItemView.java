/*
 * Activity card whose constructors only delegate to ActivityBaseItemView, so it draws and behaves
 * like the base card, with title, time, counts and like button.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.content.Context;
import android.util.AttributeSet;

public class ActivityVideoItemView extends ActivityBaseItemView {
    public ActivityVideoItemView(Context context) {
        super(context);
    }

    public ActivityVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityVideoItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
