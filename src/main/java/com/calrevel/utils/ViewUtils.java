package com.calrevel.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

/**
 * Newer name of ViewUtil, with the show/hide, error and expand/collapse helpers added.
 */
public class ViewUtils extends ViewUtil {

    /**
     * Removes the view from the layout (GONE).
     */
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Makes the view visible at full opacity, also after a fade or an unseen expand left its alpha
     * at 0.
     */
    public static void show(View view) {
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view) {
        hide(view);
    }

    public static void showView(View view) {
        show(view);
    }

    public static void animateError(View view) {
        shake(view);
    }

    public static void showError(View view) {
        animateError(view);
    }

    /**
     * Fades the view in and turns it around its centre, once a second, until clearAnimation().
     */
    public static void startSpin(View view) {
        view.animate().setDuration(300).alpha(1f).start();
        RotateAnimation spin = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        view.startAnimation(spin);
    }

    /**
     * Grows the view from 0 to its wrap_content height, at 1 dp per ms. The listener hears the
     * animation's start and end.
     */
    public static void expand(final View view, Animation.AnimationListener listener) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration((int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density));
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /**
     * Shrinks the view from its height to 0, at 1 dp per ms, and then sets it GONE.
     */
    public static void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }
}
