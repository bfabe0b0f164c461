package com.calrevel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of tabs inside SlidingTabLayout. It draws the selected-tab indicator along its bottom
 * edge, sliding between two tabs while the pager is dragged, and a divider after each tab but the
 * last. The tab colours come from a TabColorizer or from the colour arrays, used in turn by tab
 * position.
 */
class SlidingTabStrip extends LinearLayout {

    private static final int INDICATOR_THICKNESS_DIPS = 3;
    private static final int DIVIDER_THICKNESS_DIPS = 1;
    /**
     * Dividers are half as high as the strip, centred.
     */
    private static final float DIVIDER_HEIGHT = 0.5f;
    private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;
    private static final int DEFAULT_DIVIDER_COLOR = 0x20000000;

    private final int indicatorThickness;
    private final Paint indicatorPaint = new Paint();
    private final Paint dividerPaint = new Paint();

    private int[] indicatorColors = {DEFAULT_INDICATOR_COLOR};
    private int[] dividerColors = {DEFAULT_DIVIDER_COLOR};
    private SlidingTabLayout.TabColorizer customTabColorizer;
    private int normalTextColor;
    private int selectedTextColor;

    private int selectedPosition;
    private float selectionOffset;

    SlidingTabStrip(Context context) {
        super(context);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorThickness = (int) (INDICATOR_THICKNESS_DIPS * density);
        dividerPaint.setStrokeWidth((int) (DIVIDER_THICKNESS_DIPS * density));
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    /**
     * Replaces any custom colorizer.
     */
    void setSelectedIndicatorColors(int... colors) {
        customTabColorizer = null;
        indicatorColors = colors;
        invalidate();
    }

    /**
     * Replaces any custom colorizer.
     */
    void setDividerColors(int... colors) {
        customTabColorizer = null;
        dividerColors = colors;
        invalidate();
    }

    /**
     * 0 leaves the tabs' own text colour.
     */
    void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        updateTextColors();
    }

    /**
     * 0 leaves the selected tab's own text colour.
     */
    void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTextColors();
    }

    /**
     * The pager is at position, moved positionOffset (0 to 1) of the way to the next page.
     */
    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        updateTextColors();
        invalidate();
    }

    private int indicatorColor(int position) {
        return customTabColorizer != null ? customTabColorizer.getIndicatorColor(position)
                : indicatorColors[position % indicatorColors.length];
    }

    private int dividerColor(int position) {
        return customTabColorizer != null ? customTabColorizer.getDividerColor(position)
                : dividerColors[position % dividerColors.length];
    }

    private void updateTextColors() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int color = i == selectedPosition ? selectedTextColor : normalTextColor;
            if (child instanceof TextView && color != 0) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();

        if (childCount > 0 && selectedPosition < childCount) {
            View selected = getChildAt(selectedPosition);
            int left = selected.getLeft();
            int right = selected.getRight();
            int color = indicatorColor(selectedPosition);

            // While dragging towards the next tab, the indicator moves and takes its colour in
            // step with the offset.
            if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                View next = getChildAt(selectedPosition + 1);
                left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
                color = blend(indicatorColor(selectedPosition + 1), color, selectionOffset);
            }

            indicatorPaint.setColor(color);
            canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
        }

        int dividerHeight = (int) (DIVIDER_HEIGHT * height);
        int top = (height - dividerHeight) / 2;
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(dividerColor(i));
            canvas.drawLine(child.getRight(), top, child.getRight(), top + dividerHeight, dividerPaint);
        }
    }

    /**
     * ratio of color1 and (1 - ratio) of color2.
     */
    private static int blend(int color1, int color2, float ratio) {
        final float inverse = 1f - ratio;
        return Color.rgb((int) (Color.red(color1) * ratio + Color.red(color2) * inverse),
                (int) (Color.green(color1) * ratio + Color.green(color2) * inverse),
                (int) (Color.blue(color1) * ratio + Color.blue(color2) * inverse));
    }
}
