/*
 * Builds a rectangular scrim drawable whose alpha grows with the cube of position along the chosen
 * gravity. It first computes evenly spaced colour stops from the base colour. It then maps gravity
 * to gradient endpoints and installs a shader factory. The factory rebuilds the LinearGradient at
 * the drawable's current size whenever it resizes.
 */
package com.calrevel.utils;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.view.Gravity;

public class ScrimUtil {
    private ScrimUtil() {
    }

    /**
     * Generate a scrim drawable which is cubically tapered along the given direction.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Drawable makeCubicGradientScrimDrawable(int baseColor, int numStops, int gravity) {
        // At least two stops are needed, so that the numStops - 1 divisor below is never zero.
        numStops = Math.max(numStops, 2);
        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());

        final int[] stopColors = new int[numStops];

        int red = Color.red(baseColor);
        int green = Color.green(baseColor);
        int blue = Color.blue(baseColor);
        int alpha = Color.alpha(baseColor);

        for (int i = 0; i < numStops; i++) {
            // x runs evenly from 0 to 1. For example, with 3 stops the values of x are 0, 0.5 and
            // 1.
            float x = i * 1.f / (numStops - 1);
            float opacity = MathUtils.clamp(0, 1,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
                            (float) Math.pow(x, 3) :
                            (float) Math.pow(x, 3));
            // Only alpha is scaled, and RGB stay fixed. With 3 stops and base alpha 255, the cubes
            // 0, 0.125 and 1 give alphas 0, 31 and 255.
            stopColors[i] = Color.argb((int) (alpha * opacity), red, green, blue);
        }

        float x0 = 0, y0 = 0, x1 = 0, y1 = 0;

        // The gradient runs from (x0,y0) to (x1,y1), and the first stop is transparent. So LEFT
        // puts the start at the right edge, which leaves the left edge opaque.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                x0 = 1.f;
                break;

            case Gravity.RIGHT:
                x1 = 1.f;
                break;

            default: // center or fill_horizontal
                break;
        }

        // Likewise, BOTTOM makes the end point the bottom edge, so the scrim is opaque at the
        // bottom. TOP reverses this.
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                y0 = 1.f;
                break;

            case Gravity.BOTTOM:
                y1 = 1.f;
                break;

            default: // center or fill_vertical
                break;
        }

        // These final copies let the anonymous ShaderFactory capture the endpoints.
        final float fx0 = x0;
        final float fy0 = y0;
        final float fx1 = x1;
        final float fy1 = y1;

        paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // The fractional endpoints are scaled to the actual size. Null positions spread
                // the stop colours evenly, and CLAMP repeats the edge colours beyond the
                // endpoints.
                LinearGradient gradient = new LinearGradient(
                        fx0 * width, fy0 * height,
                        fx1 * width, fy1 * height,
                        stopColors, null, Shader.TileMode.CLAMP);
                return gradient;
            }
        });

        return paintDrawable;
    }
}
