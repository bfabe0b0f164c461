/*
 * Image view that paints a black shadow drawable over its image after the normal draw. The
 * drawable comes from ShadowUtils and is cached. It is rebuilt only when none exists yet or when
 * width plus height has changed, and its bounds always cover the full view.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calrevel.utils.ShadowUtils;

public class ShadowImageView extends ImageView {


    /**
     * Width plus height at the time shadowDrawable was built. A different sum triggers a rebuild.
     */
    int cachedSize;
    Drawable shadowDrawable;

    public ShadowImageView(Context context) {
        super(context);
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int size = getWidth() + getHeight();

        if(shadowDrawable == null || size != cachedSize) {
            shadowDrawable = ShadowUtils.createShadowDrawable(Color.BLACK, 14, 80);
            shadowDrawable.setBounds(0, 0, getWidth(), getHeight());
            cachedSize = size;
        }

        // Drawn after super.onDraw, so the shadow sits over the image, not under it.
        shadowDrawable.draw(canvas);

    }
}
