/*
 * Plays feedback frame animations over this view when a feedback event arrives on the Otto bus.
 * The handler starts an animation whose callback is this view. Each frame it schedules adds it to
 * the tracked list, which onDraw renders, and unscheduling removes it. The list and the bus
 * registration exist only while the view is attached to a window.
 */
package com.calrevel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.calrevel.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.FeedbackAnimationEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class GameModeCallbackContainer extends View {

    int position;

    public GameModeCallbackContainer(Context context) {
        super(context);
    }

    public GameModeCallbackContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameModeCallbackContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    ArrayList<AnimationDrawable> drawables;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each drawable is drawn at its intrinsic bounds, shifted 50 right and 50 down; save and
        // restore keep the shifts from adding up across drawables.
        for (AnimationDrawable drawable : drawables) {
            canvas.save();
            canvas.translate(50, 50);
            drawable.draw(canvas);
            canvas.restore();
        }

    }

    @Subscribe
    public void onFeedbackAnimationEvent(FeedbackAnimationEvent event) {
        AnimationDrawable drawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), R.drawable.game_mode_callback_wrong_drawable);
        // A drawable's bounds start empty, so without this it would draw nothing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.setCallback(this);
        // Starting asks this callback to schedule the next frame, which is what adds the drawable
        // to the tracked list.
        drawable.start();

    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        invalidate();
    }

    @Override
    public void unscheduleDrawable(Drawable who) {
        super.unscheduleDrawable(who);
        drawables.remove(who);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        super.unscheduleDrawable(who, what);
        drawables.remove(who);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return (drawables != null && drawables.contains(who)) || super.verifyDrawable(who);
    }

    // Running animation frames are tracked so onDraw can render them
    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Adding before calling super matters, because View only posts the frame when
        // verifyDrawable accepts the drawable, and it accepts it once it is in the list.
        drawables.add((AnimationDrawable) who);
        super.scheduleDrawable(who, what, when);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        drawables = new ArrayList<>();
        // Registering here and unregistering on detach means events reach the view only while the
        // list exists.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        drawables.clear();
        BusProvider.getInstance().unregister(this);
    }
}
