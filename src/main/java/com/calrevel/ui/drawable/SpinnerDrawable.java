/*
 * Draws a rotating coloured arc whose length pulses, driven by two endlessly repeating animators.
 * The rotation animator feeds a steady 0 to 360 angle. The sweep animator feeds a 0 to 1 fraction,
 * and each of its repeats flips the phase between growing and shrinking, moving the arc's base
 * offset and colour on after each shrink. draw combines the offset, the rotation and the fraction
 * into the arc's start and sweep, inside bounds inset by onBoundsChange. start and stop drive both
 * animators together behind the running flag, and Builder seeds every setting from resources
 * before build.
 */
package com.calrevel.ui.drawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.calrevel.R;

/**
 * Indeterminate spinner: an arc that turns around the centre while it grows from the minimum to
 * the maximum sweep angle and shrinks back, taking the next colour after each shrink. Built with
 * {@link Builder}.
 */
public class SpinnerDrawable extends Drawable implements Animatable {

    /** One turn, at rotation speed 1. */
    private static final long ROTATION_DURATION = 2000;
    /** One grow or one shrink, at sweep speed 1. */
    private static final long SWEEP_DURATION = 600;

    private final Paint paint;
    private final RectF arcBounds = new RectF();
    private final int[] colors;
    private final float strokeWidth;
    private final int minSweepAngle;
    private final int maxSweepAngle;
    private final int size;
    private final ValueAnimator rotationAnimator;
    private final ValueAnimator sweepAnimator;

    private boolean running;
    /**
     * Phase of the current sweep pass, flipped by each repeat of sweepAnimator, so passes
     * alternate grow, shrink, grow.
     */
    private boolean growing = true;
    private float rotation;
    private float sweepFraction;
    /**
     * Angle where the next grow begins, kept below 360 by the modulo on each advance.
     */
    private float startOffset;
    private int colorIndex;

    private SpinnerDrawable(int[] colors, float strokeWidth, float sweepSpeed, float rotationSpeed,
                            int minSweepAngle, int maxSweepAngle, int size) {
        this.colors = colors;
        this.strokeWidth = strokeWidth;
        this.minSweepAngle = minSweepAngle;
        this.maxSweepAngle = maxSweepAngle;
        this.size = size;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(colors[0]);

        rotationAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        // Speed divides the base duration: rotation speed 2 gives a 1000 ms turn.
        rotationAnimator.setDuration((long) (ROTATION_DURATION / rotationSpeed));
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });

        sweepAnimator = ValueAnimator.ofFloat(0f, 1f);
        sweepAnimator.setInterpolator(new DecelerateInterpolator());
        // Each pass is one grow or one shrink: sweep speed 1.5 gives 400 ms passes.
        sweepAnimator.setDuration((long) (SWEEP_DURATION / sweepSpeed));
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepFraction = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        sweepAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (!growing) {
                    // The tail has caught up: the next grow starts where this shrink ended.
                    startOffset = (startOffset + SpinnerDrawable.this.maxSweepAngle - SpinnerDrawable.this.minSweepAngle) % 360f;
                    colorIndex = (colorIndex + 1) % SpinnerDrawable.this.colors.length;
                    // setColor replaces the paint's alpha with the colour's own, so the alpha set
                    // through setAlpha is read first and put back after.
                    int alpha = getAlpha();
                    paint.setColor(SpinnerDrawable.this.colors[colorIndex]);
                    paint.setAlpha(alpha);
                }
                growing = !growing;
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        float range = maxSweepAngle - minSweepAngle;
        float start = startOffset + rotation;
        float sweep;
        // With angles 20 and 300 at fraction 0.5, growing gives a 160 degree sweep. A shrink at
        // fraction 1 starts 280 further on with sweep 20, the same spot the next grow starts from
        // after the offset advance.
        if (growing) {
            // The tail stays, the head moves ahead.
            sweep = minSweepAngle + range * sweepFraction;
        } else {
            // The head stays, the tail follows it.
            start += range * sweepFraction;
            sweep = maxSweepAngle - range * sweepFraction;
        }
        // useCenter false draws only the stroked arc, with no wedge to the centre.
        canvas.drawArc(arcBounds, start, sweep, false, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Half the stroke width, plus half a pixel more, keeps the stroke inside the bounds.
        float inset = strokeWidth / 2f + .5f;
        arcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because only the arc is painted and the rest of the bounds stays clear.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        rotationAnimator.start();
        sweepAnimator.start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        // Cancelling keeps growing, startOffset and colorIndex, so a later start continues with
        // the same phase and colour while both animators begin again from 0.
        rotationAnimator.cancel();
        sweepAnimator.cancel();
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        if (running) {
            start();
        } else {
            stop();
        }
    }

    /**
     * Starts from the cpb_default resources; a size of -1 (the default) means no intrinsic size.
     */
    public static class Builder {
        private int[] colors;
        private float strokeWidth;
        private float sweepSpeed;
        private float rotationSpeed;
        private int minSweepAngle;
        private int maxSweepAngle;
        private int size = -1;

        public Builder(Context context) {
            Resources res = context.getResources();
            // One colour by default; color and colors replace this array.
            colors = new int[]{res.getColor(R.color.cpb_default_color)};
            strokeWidth = res.getDimension(R.dimen.cpb_default_stroke_width);
            // Speeds are read as string resources and parsed, so a non-numeric value throws
            // NumberFormatException here.
            sweepSpeed = Float.parseFloat(res.getString(R.string.cpb_default_sweep_speed));
            rotationSpeed = Float.parseFloat(res.getString(R.string.cpb_default_rotation_speed));
            minSweepAngle = res.getInteger(R.integer.cpb_default_min_sweep_angle);
            maxSweepAngle = res.getInteger(R.integer.cpb_default_max_sweep_angle);
        }

        public Builder color(int color) {
            colors = new int[]{color};
            return this;
        }

        /**
         * The array is kept as given, not copied, and the drawable reads colors[0] at
         * construction, so it needs at least one entry.
         */
        public Builder colors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public Builder strokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder sweepSpeed(float sweepSpeed) {
            this.sweepSpeed = sweepSpeed;
            return this;
        }

        public Builder rotationSpeed(float rotationSpeed) {
            this.rotationSpeed = rotationSpeed;
            return this;
        }

        public Builder minSweepAngle(int minSweepAngle) {
            this.minSweepAngle = minSweepAngle;
            return this;
        }

        public Builder maxSweepAngle(int maxSweepAngle) {
            this.maxSweepAngle = maxSweepAngle;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        /**
         * Each build makes a separate drawable with its own animators and paint; only a colors
         * array passed in is shared.
         */
        public SpinnerDrawable build() {
            return new SpinnerDrawable(colors, strokeWidth, sweepSpeed, rotationSpeed, minSweepAngle, maxSweepAngle, size);
        }
    }
}
