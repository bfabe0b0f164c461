/*
 * Offsets a LinearLayout vertically by a fraction of its own height. Each size change moves it
 * down by its full height, and setYFraction(f) places it at height minus height times f.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FractionalLinearLayout extends LinearLayout {

    public FractionalLinearLayout(Context context) {
        super(context);
    }

    public FractionalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float yFraction;
    private int height;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
        setY(height);
    }

    public float getYFraction() {
        return yFraction;
    }

    public void setYFraction(final float yFraction) {
        this.yFraction = yFraction;
        // With height 200, a fraction of 0.25 gives y = 150 and 1 gives 0. Before the first size
        // change, y is set to 0.
        setY(height > 0 ?
                height - (height * yFraction)
                : 0.0f
        );
    }
}
