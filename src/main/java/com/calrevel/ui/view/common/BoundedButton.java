/*
 * Caps a button's measured width and height at pixel bounds read from the bounded_width and
 * bounded_height attributes of the BoundedRelativeLayout styleable, taken from XML in the two
 * inflating constructors. A bound of 0 (the default) and the code-only constructor both leave
 * measuring entirely to Button.
 */
package com.calrevel.ui.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.calrevel.R;

public class BoundedButton extends Button {
    private int boundedWidth;
    private int boundedHeight;

    public BoundedButton(Context context) {
        super(context);
    }

    public BoundedButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes missing from XML resolve to 0, which onMeasure treats as unbounded; the array
        // is recycled right after reading.
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BoundedRelativeLayout);
        boundedWidth = array.getDimensionPixelSize(R.styleable.BoundedRelativeLayout_bounded_width, 0);
        boundedHeight = array.getDimensionPixelSize(R.styleable.BoundedRelativeLayout_bounded_height, 0);
        array.recycle();
    }

    public BoundedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BoundedRelativeLayout);
        boundedWidth = array.getDimensionPixelSize(R.styleable.BoundedRelativeLayout_bounded_width, 0);
        boundedHeight = array.getDimensionPixelSize(R.styleable.BoundedRelativeLayout_bounded_height, 0);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Only shrinks: the size is replaced when the bound is positive and smaller, and the mode
        // is kept, so AT_MOST 600 with bound 400 becomes AT_MOST 400 while a bound of 800 leaves
        // it at 600.
        if (boundedWidth > 0 && boundedWidth < viewWidth) {
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(boundedWidth, mode);
        }

        int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (boundedHeight > 0 && boundedHeight < viewHeight) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(boundedHeight, mode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
