/*
 * A ViewPager that forwards each size change to an optional PagerSizeCallback, after the standard
 * onSizeChanged handling. It passes itself as the first argument, which lets one callback tell
 * several pagers apart. With a null callback nothing is reported.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ObservableViewPager extends ViewPager {
    PagerSizeCallback sizeCallback;

    public ObservableViewPager(Context context) {
        super(context);
    }

    public ObservableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeCallback != null) {
            sizeCallback.onSizeChanged(this, w, h, oldw, oldh);
        }
    }

    public void setSizeCallback(PagerSizeCallback sizeCallback) {
        this.sizeCallback = sizeCallback;
    }

    public interface PagerSizeCallback {
        public void onSizeChanged(View v, int w, int h, int oldw, int oldh);
    }
}
