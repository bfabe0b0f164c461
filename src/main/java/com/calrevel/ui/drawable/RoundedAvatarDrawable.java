/*
 * Draws a bitmap clipped to an oval, optionally on top of a filled circle that shows as a ring
 * border. The constructor builds a shader paint from the bitmap and, only when the border width is
 * positive, a border paint. onBoundsChange then sizes both rects, which start empty, so nothing
 * visible is drawn until bounds are set. The intrinsic size is the bitmap's shorter side, which
 * makes the drawable square.
 */
package com.calrevel.ui.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Rounded drawable with border.
 */
public class RoundedAvatarDrawable extends Drawable {
    private final RectF bitmapRect;
    private final Bitmap mBitmap;
    private final int mBitmapWidth;
    private final int mBitmapHeight;

    private final RectF borderRect;

    private Paint bitmapPaint;
    private Paint borderPaint;

    float borderWidth;
    int borderColor;


    public RoundedAvatarDrawable(Bitmap bitmap) {
        this(bitmap, 0, 0);
    }


    public RoundedAvatarDrawable(Bitmap bitmap, int borderColor, float borderWidth) {
        mBitmap = bitmap;
        this.borderColor = borderColor;

        bitmapRect = new RectF();
        borderRect = new RectF();
        this.borderWidth = borderWidth;

        // Uses the shorter side for both intrinsic dimensions, so a 200x120 bitmap reports
        // 120x120.
        mBitmapWidth = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        mBitmapHeight = mBitmapWidth;

        initBitmapPaint(bitmap);
        // With the default width of zero no border paint exists, and draw skips the circle.
        if (borderWidth > 0) {
            initBorderPaint();
        }

    }

    private void initBitmapPaint(Bitmap bitmap) {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);

        // The shader has no local matrix, so bitmap pixels map to canvas coordinates unscaled, and
        // CLAMP repeats edge pixels wherever the oval extends past the bitmap.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bitmapPaint.setShader(shader);
    }

    private void initBorderPaint() {
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {

        // The circle is filled, not stroked, and the bitmap oval drawn next covers its middle,
        // leaving a ring borderWidth wide.
        if (borderPaint != null) {
            canvas.drawCircle(
                    borderRect.centerX(), borderRect.centerY(),
                    borderRect.width() / 2,
                    borderPaint);
        }

        canvas.drawOval(bitmapRect, bitmapPaint);

    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmapHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmapWidth;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Insets the bitmap oval by borderWidth on each side, so bounds 0,0,100,100 with width 4
        // become 4,4,96,96.
        bitmapRect.set(bounds.left + borderWidth, bounds.top + borderWidth, bounds.right - borderWidth, bounds.bottom - borderWidth);
        borderRect.set(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        // Skips invalidation when alpha is unchanged, and only the bitmap paint gets the alpha,
        // not the border.
        if (bitmapPaint.getAlpha() != alpha) {
            bitmapPaint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    public void setAntiAlias(boolean aa) {
        bitmapPaint.setAntiAlias(aa);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        bitmapPaint.setColorFilter(cf);
    }

    @Override
    public void setDither(boolean dither) {
        bitmapPaint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        bitmapPaint.setFilterBitmap(filter);
        invalidateSelf();
    }
}
