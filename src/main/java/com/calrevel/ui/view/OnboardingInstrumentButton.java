/*
 * A circular image button for choosing instruments during onboarding. The image is clipped to an
 * oval inside the padding, and a dark tint plus a ring stroke show the selection state. When the
 * toggleable attribute is set, each click flips selection, and the change animates from 0 to 100
 * or back with an overshoot, fading the tint and growing the ring. The button is its own platform
 * click listener, and it calls any listener set from outside after toggling.
 */
package com.calrevel.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.calrevel.R;
import com.calrevel.model.InstrumentLevel;
import com.calrevel.utils.DimenUtils;

public class OnboardingInstrumentButton extends ImageView implements ValueAnimator.AnimatorUpdateListener, View.OnClickListener {
    RectF bounds;
    Paint strokePaint;
    Path clipPath = new Path();
    int strokeSize;
    int alpha;
    View.OnClickListener clickListener;
    boolean toggleable;

    public OnboardingInstrumentButton(Context context) {
        super(context);
        initialize(null, 0);
    }

    public OnboardingInstrumentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs, 0);
    }


    public OnboardingInstrumentButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(attrs, defStyle);
    }

    private void initialize(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.InstrumentButton, defStyle, 0);
            // Index 0 is the first attribute of the InstrumentButton styleable; if it is missing,
            // the button is not toggleable.
            toggleable = ta.getBoolean(0, false);
            ta.recycle();
        }
        strokePaint = new Paint();
        strokePaint.setColor(0xFF5B91A0);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DimenUtils.dpToPx(0));
        strokePaint.setAntiAlias(true);
        // Toggleable buttons start dimmed with alpha 89 of 255 to show the unselected state; other
        // buttons show the plain image.
        alpha = toggleable ? 89 : 0;
        setColorFilter(Color.argb(alpha, 0, 0, 0));
        setOnClickListener(this);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only the button itself is installed with the platform, so onClick always runs first; any
        // other listener is stored here and called from onClick.
        if (l != this) {
            clickListener = l;
        } else {
            super.setOnClickListener(l);
        }
    }

    private void animateSelect() {
        ValueAnimator oscillation = new ValueAnimator();
        oscillation.setIntValues(0, 100);
        oscillation.addUpdateListener(this);
        oscillation.setInterpolator(new OvershootInterpolator());
        oscillation.setDuration(300);
        oscillation.start();
    }

    private void animateDeselect() {
        ValueAnimator oscillation = new ValueAnimator();
        oscillation.setIntValues(100, 0);
        oscillation.setInterpolator(new OvershootInterpolator());
        oscillation.addUpdateListener(this);
        oscillation.setDuration(300);
        oscillation.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        // Maps the animated 0..100 value to a ring width in dp: 50 gives 2, 100 gives 5, values
        // under 20 give no ring, and overshoot past 119 gives 6.
        strokeSize = value == 0 ? 0 : value / 20;
        strokePaint.setStrokeWidth(DimenUtils.dpToPx(strokeSize));
        setColorFilter(Color.argb(alpha, 0, 0, 0));
        // The tint alpha falls as the value rises: 0 gives 89, 50 gives 44, 100 gives 0. The
        // filter set above uses the alpha from the previous update.
        alpha = (int) (89 * (Math.abs(100 - value) / (float) 100));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Path clipping needs a software layer below API 18
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        canvas.save();
        // Clipping to the oval built in onSizeChanged draws the image as a circle; the ring is
        // drawn after restore, so it is not clipped.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (strokeSize > 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() / 2f) - DimenUtils.dpToPx(strokeSize), strokePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new path stops ovals from earlier sizes from piling up in the clip.
        clipPath = new Path();
        bounds = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clipPath.addOval(bounds, Path.Direction.CW);
    }

    /**
     * Click listener, which selects or deselects itself, and then if something registered,
     * fires a callback to the other listener
     */
    @Override
    public void onClick(View v) {
        if (toggleable) {
            setSelected(!isSelected());
        }
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Ignoring a repeated value stops the animation from replaying when the state does not
        // change.
        if (selected != isSelected()) {
            super.setSelected(selected);
            if (selected) {
                animateSelect();
            } else {
                animateDeselect();
            }
        }
    }

    public void setInstrument(String instrumentLevel) {
        setImageResource(InstrumentLevel.getInstrumentIcon(instrumentLevel));
    }
}
