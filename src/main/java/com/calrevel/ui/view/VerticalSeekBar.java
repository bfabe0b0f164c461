/*
 * A SeekBar drawn and touched vertically. It swaps width and height in the measure and size
 * callbacks and rotates the canvas before drawing. The touch position along the height sets
 * progress directly, with the top as the maximum, and a registered SeekBarStopListener is told
 * when the finger lifts.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    SeekBarStopListener listener;

    public void setListener(SeekBarStopListener listener) {
        this.listener = listener;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bar is measured as a horizontal bar with the specs swapped, and the swapped result
        // is reported, so the view's height is the bar's length.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    // Draws the horizontal bar rotated so it appears vertical
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 degree rotation the drawing lies above the origin; shifting by the height
        // moves it back into the view.
        canvas.translate(-getHeight(), 0);

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Example: with max 100 and height 200, a touch at y 50 gives 100 - 25 = 75. A y
                // of 0 gives max, and a y equal to the height gives 0.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                // Only the lifting touch reports to the listener; down and move just update
                // progress.
                if(listener != null && event.getAction() == MotionEvent.ACTION_UP)
                    listener.onStopTrackingTouch(this);
                break;

            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Every event is consumed while the bar is enabled, including cancel, which changes
        // nothing.
        return true;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // This re-runs the swapped size handling at the current size, so the base class lays its
        // drawables out again for the new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    public interface SeekBarStopListener{

        public void onStopTrackingTouch(SeekBar seekBar);

    }

}
