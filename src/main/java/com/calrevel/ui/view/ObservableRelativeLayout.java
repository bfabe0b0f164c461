/*
 * RelativeLayout that reports each size change, with the new and old width and height, to one
 * optional SizeCallback.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ObservableRelativeLayout extends RelativeLayout {

    /**
     * Public and also settable through setListener; while null, size changes are not reported.
     */
    public SizeCallback listener;

    public ObservableRelativeLayout(Context context) {
        super(context);
    }

    public ObservableRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ObservableRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * The framework calls this after layout when the size differs, including the first layout,
     * where oldW and oldH are 0.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (listener != null) {
            listener.onRootViewSizeChanged(w, h, oldW, oldH);
        }
    }

    public void setListener(SizeCallback listener) {
        this.listener = listener;
    }

    public static interface SizeCallback {
        public abstract void onRootViewSizeChanged(int w, int h, int oldW, int oldH);
    }
}
