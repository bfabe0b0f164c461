/*
 * Draws an image that shifts up by half of an offset supplied from outside, then paints a shadow
 * drawable over its top band, as tall as the toolbar minimum height, that does not move.
 * setCurrentTranslation stores the offset and triggers a redraw.
 */
package com.calrevel.ui.view.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calrevel.R;

public class CoverImageView extends ImageView {
    private int mCurrentTranslation;
    Drawable shadowDrawable = getResources().getDrawable(R.drawable.toolbar_shadow);

    public CoverImageView(Context context) {
        this(context, null);
    }

    public CoverImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Integer division halves the offset toward zero, so an offset of 7 moves the image up 3
        // pixels; the restore below keeps the shadow unshifted.
        canvas.translate(0, -mCurrentTranslation / 2);
        super.onDraw(canvas);
        canvas.restore();
        shadowDrawable.setBounds(0, 0, getWidth(), getResources().getDimensionPixelSize(R.dimen.toolbar_min_height));
        shadowDrawable.draw(canvas);
    }

    public void setCurrentTranslation(int currentTranslation) {
        mCurrentTranslation = currentTranslation;
        invalidate();
    }

}
