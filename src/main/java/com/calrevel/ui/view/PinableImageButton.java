/*
 * An ImageButton that draws a red circular badge with a white count in its top-right corner,
 * inside the padding, whenever the pin count is above zero. onMeasure places the badge as a 16 dp
 * square against the right and top padding. setPinCount stores the count and redraws, and a count
 * of zero or below hides the badge.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.calrevel.R;
import com.calrevel.utils.DimenUtils;

public class PinableImageButton extends ImageButton {
    Paint countPaint;
    Paint badgePaint;
    int pinCount = 0;
    int badgeRadius;
    RectF badgeBounds;
    public PinableImageButton(Context context) {
        super(context);
        initPaints();
    }

    public PinableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PinableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        countPaint = new Paint();
        countPaint.setColor(0xFFFFFFFF);
        countPaint.setTextSize(28);
        countPaint.setFakeBoldText(true);

        badgePaint = new Paint();
        badgePaint.setColor(ContextCompat.getColor(getContext(), R.color.red_calrevel));
        badgePaint.setStyle(Paint.Style.FILL);
        badgePaint.setAntiAlias(true);

        badgeRadius = DimenUtils.dpToPx(8);
        // onMeasure replaces these bounds before any drawing happens; creating the object here
        // lets onMeasure update it in place.
        badgeBounds = new RectF(getMeasuredWidth() - badgeRadius * 2, 0, getMeasuredWidth(), badgeRadius * 2);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The edges are measured from the right padding: a 48 px wide button with 4 px padding and
        // a 16 px diameter gives left 28 and right 44.
        badgeBounds.left = getMeasuredWidth() - badgeRadius * 2 - getPaddingRight();
        badgeBounds.top = getPaddingTop();
        badgeBounds.right = getMeasuredWidth() - getPaddingRight();
        badgeBounds.bottom = badgeRadius * 2 + getPaddingTop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pinCount > 0) {
            // With useCenter set and a full 360 degree sweep, the arc fills the badge as a solid
            // circle.
            canvas.drawArc(badgeBounds, 0, 360, true, badgePaint);
            String counText = pinCount + "";

            // Measures the text to place it in the center of inner ring.
            final float textWidth = countPaint.measureText(counText, 0, counText.length());

            // Center text
            canvas.drawText(counText, badgeBounds.centerX() - textWidth / 2, badgeBounds.centerY() - (countPaint.getFontMetrics().ascent + countPaint.getFontMetrics().descent) / 2, countPaint);
        }
    }

    public void setPinCount(int pinCount) {
        this.pinCount = pinCount;
        invalidate();
    }
}
