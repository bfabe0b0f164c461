/*
 * A circular progress gauge that shows a percentage as an arc over a gray track, with the number
 * centered inside. setLevel caps the value at 100, blends a color from red through orange at 50 to
 * green at 100, applies it to both the arc and the text, and redraws. animateLevel drives setLevel
 * from 0 to the target over a time that grows with the target. The arc bounds are set in
 * onSizeChanged, so drawing depends on the view having been laid out.
 */
package com.calrevel.ui.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.calrevel.R;
import com.calrevel.utils.DimenUtils;

public class PercentageLearningView extends View {

    private Paint progressPaint;
    private Paint trackPaint;
    float textSize;
    Paint textPaint;
    RectF arcBounds;
    int strokeWidth;
    int level;

    ArgbEvaluator colorEvaluator;

    public PercentageLearningView(Context context) {
        super(context);
        initialize(null, 0);
    }

    private void initialize(AttributeSet attrs, int defStyle) {
        colorEvaluator = new ArgbEvaluator();
        strokeWidth = DimenUtils.dpToPx(3);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_calrevel_light));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(0xFFFF0000);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        if (attrs != null) {
            // Reads only android:textSize; when it is absent, 18 dp is used, the same as when
            // there are no attributes.
            final TypedArray ta = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize}, defStyle, 0);
            textSize = ta.getDimension(0, DimenUtils.dpToPx(18));
            ta.recycle();
        } else {
            textSize = DimenUtils.dpToPx(18);
        }
        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_calrevel_dark) );
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);

        // Skipped in the layout editor preview, which then draws with the default typeface.
        if (!isInEditMode()) {
            textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getContext().getString(R.string.font_calrevel_jelly)));
        }
    }

    public PercentageLearningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs, 0);
    }

    public PercentageLearningView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(attrs, defStyle);
    }

    public void animateLevel(int newLevel, int delay) {
        // Only the upper bound is capped; a negative level goes to the animator and to setLevel
        // unchanged.
        if (newLevel > 100) {
            newLevel = 100;
        }
        ValueAnimator osc = ValueAnimator.ofInt(0, newLevel);
        osc.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setLevel((Integer) animation.getAnimatedValue());
            }
        });
        osc.setStartDelay(delay);
        // The duration is 500 ms plus 5 ms per percent: 60 gives 800 ms and 100 gives 1000 ms.
        osc.setDuration((long) (500 + (newLevel * 5f)));
        osc.setInterpolator(new DecelerateInterpolator());
        osc.start();
    }

    @SuppressLint("SetTextI18n")
    public void setLevel(int percentage) {
        this.level = percentage <= 100 ? percentage : 100;
        int start = ContextCompat.getColor(getContext(), R.color.red_calrevel);
        int end = ContextCompat.getColor(getContext(), R.color.calrevel_green);
        int color;
        // Each half blends over its own range: 20 maps to 0.4 of the way from red to orange, and
        // 75 maps to 0.5 of the way from orange to green.
        if (percentage < 50) {
            color = (Integer) colorEvaluator.evaluate(2 * level / 100f, start, 0xFFFF7E00);
        } else {
            color = (Integer) colorEvaluator.evaluate(2 * (level - 50) / 100f, 0xFFFF7E00, end);
        }
        textPaint.setColor(color);
        progressPaint.setColor(color);
        this.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insetting by half the stroke plus half a pixel keeps the whole stroke width inside the
        // view.
        arcBounds = new RectF(
                0 + strokeWidth/2f + 0.5f,
                0 + strokeWidth/2f + 0.5f,
                w - strokeWidth / 2f - 0.5f,
                h - strokeWidth / 2f - 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Level 25 gives a 90 degree arc; starting at -90 puts its start at the top, and it sweeps
        // clockwise.
        float angle = 360 * (level / 100f);
        canvas.drawArc(arcBounds, 0, 360, false, trackPaint);
        canvas.drawArc(arcBounds, -90, angle, false, progressPaint);

        final String text = level + "%";

        // Measures the text to place it in the center of inner ring.
        final float textWidth = textPaint.measureText(text, 0, text.length());

        // Center text
        canvas.drawText(text, arcBounds.centerX() - textWidth / 2, arcBounds.centerY() - textPaint.descent() / 2 - textPaint.ascent() / 2, textPaint);
    }
}
