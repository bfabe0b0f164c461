/*
 * Static helpers that animate views (fades, a spin, a shake, a scale pulse) and estimate a
 * ListView's vertical scroll offset.
 */
package com.calrevel.utils;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ListView;

public class ViewUtil {
    public static void fadeIn(View view) {
        // Uses a 300 ms default.
        fadeIn(view, 300);
    }

    public static void fadeIn(View view, int duration) {
        if (view != null) {
            // Animates from the current alpha to opaque. Visibility is not changed, so a GONE view
            // stays hidden.
            view.animate().setDuration(duration).alpha(1f).start();
        }
    }

    public static void fadeOut(View view) {
        fadeOut(view, 300);
    }

    public static void fadeOut(View view, int duration) {
        if (view != null) {
            // This only brings alpha to 0. The view keeps its layout space and stays visible to
            // the system.
            view.animate().setDuration(duration).alpha(0f).start();
        }
    }

    /**
     * Estimates scroll by assuming every row above the first visible one is as tall as that
     * visible row. firstItemHeight is added once the list has scrolled past position 0. Example:
     * position 3, top -10, row height 50 and firstItemHeight 120 give 10 + 150 + 120 = 280.
     */
    public static int getScrollY(ListView list, int firstItemHeight) {
        View c = list.getChildAt(0);
        // If no child is laid out, for example when the list is empty, the result is 0.
        if(c == null) return 0;

        int firstVisiblePosition = list.getFirstVisiblePosition();
        int top = c.getTop();

        int delta = firstVisiblePosition<1? 0:firstItemHeight;

        return -top + firstVisiblePosition * c.getHeight() + delta;
    }

    public static void rotateZ(View v) {
        // Rotates two full turns in 1 second, and the bounce interpolator makes the end settle.
        ObjectAnimator animZ = ObjectAnimator.ofFloat(v, "rotation",  0, 720).setDuration(1000);
        animZ.setInterpolator(new BounceInterpolator());
        animZ.start();
    }

    public static void shake(View view) {
        if (view != null) {
            // translationX swings between -20 and +20 px at evenly spaced fractions. It starts and
            // ends at 0, so the view returns to place after 500 ms.
            Keyframe k0 = Keyframe.ofFloat(0f, 0f);
            Keyframe k1 = Keyframe.ofFloat(0.1f, -20);
            Keyframe k2 = Keyframe.ofFloat(0.26f, 20);
            Keyframe k3 = Keyframe.ofFloat(0.42f, -20);
            Keyframe k4 = Keyframe.ofFloat(0.58f, 20);
            Keyframe k5 = Keyframe.ofFloat(0.74f, -20);
            Keyframe k6 = Keyframe.ofFloat(0.9f, 20);
            Keyframe k7 = Keyframe.ofFloat(1f, 0f);
            PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe("translationX", k0, k1, k2, k3, k4, k5, k6, k7);
            ObjectAnimator rotationAnim = ObjectAnimator.ofPropertyValuesHolder(view, pvhRotation);
            rotationAnim.setDuration(500).start();
        }
    }

    public static void animateScale(final View view, float scale) {
        // The pivot is centred so that scaling grows and shrinks around the middle.
        view.setPivotX(view.getWidth()/2.0f);
        view.setPivotY(view.getHeight()/2.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        // Each axis goes from its current scale to the target and then back to 1. Both axes run
        // together over 300 ms.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), scale, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), scale, 1f)

        );
        animatorSet
                .setDuration(300).start();
    }

}
