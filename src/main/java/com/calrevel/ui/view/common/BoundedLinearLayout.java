/*
 * Caps the size a LinearLayout may take by rewriting the incoming measure specs before
 * LinearLayout measures its children. The bounds come from layout attributes read once in the
 * constructors.
 */
package com.calrevel.ui.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calrevel.R;

/**
 * LinearLayout whose measured size is capped by bounded_width and bounded_height, read from the
 * BoundedRelativeLayout styleable. A missing attribute leaves that axis uncapped.
 */
public class BoundedLinearLayout extends LinearLayout {
    private int boundedWidth;
    private int boundedHeight;

    /**
     * No attributes are read here, so both bounds stay 0 and nothing is capped.
     */
    public BoundedLinearLayout(Context context) {
        super(context);
    }

    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readBounds(context, attrs);
    }

    public BoundedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readBounds(context, attrs);
    }

    private void readBounds(Context context, AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BoundedRelativeLayout);
        boundedWidth = array.getDimensionPixelSize(R.styleable.BoundedRelativeLayout_bounded_width, 0);
        boundedHeight = array.getDimensionPixelSize(R.styleable.BoundedRelativeLayout_bounded_height, 0);
        // The TypedArray goes back to its pool only after the values have been copied into the
        // fields.
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a spec larger than the bound is shrunk; its mode is kept.
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With a bound of 300px, an AT_MOST 500px spec becomes AT_MOST 300px, while a 200px spec
        // stays as it is. An UNSPECIFIED spec of size 0 is never changed.
        if (boundedWidth > 0 && boundedWidth < viewWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(boundedWidth, MeasureSpec.getMode(widthMeasureSpec));
        }
        int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (boundedHeight > 0 && boundedHeight < viewHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(boundedHeight, MeasureSpec.getMode(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
