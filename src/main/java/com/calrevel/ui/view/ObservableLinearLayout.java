/*
 * A LinearLayout that reports its own size changes to one optional listener. After the normal
 * onSizeChanged handling, the new and old width and height are passed unchanged to sizeCallback if
 * one is set. Setting a new callback replaces the old one, and setting null stops reporting.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ObservableLinearLayout extends LinearLayout {
    public LinearSizeCallback sizeCallback;

    public ObservableLinearLayout(Context context) {
        super(context);
    }

    public ObservableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeCallback != null) {
            sizeCallback.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public void setSizeCallback(LinearSizeCallback sizeCallback) {
        this.sizeCallback = sizeCallback;
    }

    public interface LinearSizeCallback {
        public void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
