/*
 * A ViewPager that ignores touch unless setTouchable(true) has been called, and whose page
 * scrolling is run by a FixedSpeedScroller. Both constructors install that scroller by reflection
 * into the pager's private scroller field, reusing the pager's own static interpolator.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import com.calrevel.utils.FixedSpeedScroller;

import java.lang.reflect.Field;

public class UntouchableViewPager extends ViewPager{

    private FixedSpeedScroller mScroller = null;
    /**
     * This is false by default, so a new pager does not respond to swipes.
     */
    boolean touchable;

    public UntouchableViewPager(Context context) {
        super(context);
        initScroller();
    }

    public UntouchableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    // Replaces the pager's private scroller with a custom one through reflection
    private void initScroller() {
        // If a field lookup or the assignment fails, the exception is dropped and the pager keeps
        // its built-in scroller.
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);

            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            mScroller= new FixedSpeedScroller(getContext(), (Interpolator) interpolator.get(null));

            scroller.set(this, mScroller);
        } catch (Exception e) {
        }
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The check short-circuits: when the pager is not touchable, the event is neither handled
        // nor passed to the base class.
        return touchable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here also keeps the pager from intercepting gestures meant for its
        // children.
        return touchable && super.onInterceptTouchEvent(ev);
    }

}
