/*
 * A NestedScrollView that reports size changes and the start and end of flings. fling calls
 * onFlingStart and then polls the scroll offset every 100 ms through a posted Runnable. When two
 * samples match, the scroll counts as stopped, scrolling is cleared and onFlingEnd fires. Tracking
 * only starts when a FlingListener is set at fling time, and isScrolling exposes the flag.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class ObservableScrollView extends NestedScrollView {
    boolean scrolling;
    private ScrollSizeCallback sizeCallback;
    private FlingListener flingListener;
    private Runnable scrollCheck;
    private int lastScrollY;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollCheck();
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollCheck();
    }


    public ObservableScrollView(Context context) {
        super(context);
        initScrollCheck();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Draws the scroll bars again, on top of the content, after the normal draw pass.
        onDrawScrollBars(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeCallback != null) {
            sizeCallback.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public void setSizeCallback(ScrollSizeCallback sizeCallback) {
        this.sizeCallback = sizeCallback;
    }

    private void initScrollCheck() {
        scrollCheck = new Runnable() {
            @Override
            public void run() {
                int newScrollY = getScrollY();
                // Compares against the offset saved at the previous check: 240 then 240 ends the
                // fling, while 240 then 310 saves 310 and checks again 100 ms later.
                if (lastScrollY - newScrollY == 0) {//has stopped
                    scrolling = false;
                    flingListener.onFlingEnd();
                    removeCallbacks(scrollCheck);
                } else {
                    lastScrollY = getScrollY();
                    postDelayed(scrollCheck, 100);
                }
            }
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void fling(int y) {
        super.fling(y);
        if (flingListener != null) {
            scrolling = true;
            flingListener.onFlingStart();
            // The baseline must be recorded before the first check is posted, or the first
            // comparison would use an old offset.
            lastScrollY = getScrollY();
            postDelayed(scrollCheck, 100);
        }
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public FlingListener getOnFlingListener() {
        return flingListener;
    }

    public void setOnFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public interface ScrollSizeCallback {
        public void onSizeChanged(int w, int h, int oldw, int oldh);

    }

    public interface FlingListener {
        public void onFlingStart();

        public void onFlingEnd();
    }
}
