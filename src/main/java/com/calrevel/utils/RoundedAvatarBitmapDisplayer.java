/*
 * Displays loaded avatar bitmaps for Universal Image Loader by wrapping each one in a
 * RoundedAvatarDrawable, which gets the configured border color and width. If fading is enabled,
 * it also fades the image view in. The loader calls display after a load, and display accepts only
 * ImageViewAware targets.
 */
package com.calrevel.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.calrevel.ui.drawable.RoundedAvatarDrawable;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class RoundedAvatarBitmapDisplayer implements BitmapDisplayer {

    /**
     * Border settings default to 0 when they are left out, as in the no-argument and boolean
     * constructors.
     */
    int borderColor;
    int borderWidth;
    boolean fadeAnimation = false;

    public RoundedAvatarBitmapDisplayer() {
    }

    public RoundedAvatarBitmapDisplayer(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    public RoundedAvatarBitmapDisplayer(int borderWidth, int borderColor, boolean fadeAnimation) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.fadeAnimation = fadeAnimation;
    }

    public RoundedAvatarBitmapDisplayer(boolean fadeAnimation) {
        this.fadeAnimation = fadeAnimation;
    }

    /**
     * Animates show view
     *
     * @param view     ImageView to animate
     * @param durationMillis The length of the animation in milliseconds
     */
    public static void animate(View view, int durationMillis) {
        // A null view is skipped, so callers may pass getWrappedView's result directly.
        if (view != null) {
            // Alpha goes from fully transparent to opaque and eases out through the decelerate
            // interpolator.
            AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
            fadeImage.setDuration(durationMillis);
            fadeImage.setInterpolator(new DecelerateInterpolator());
            view.startAnimation(fadeImage);
        }
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Any other ImageAware type is rejected with an exception rather than being ignored.
        if (imageAware instanceof ImageViewAware) {
            // The border values are passed in color-then-width order, which is the reverse of the
            // constructor parameters.
            imageAware.setImageDrawable(new RoundedAvatarDrawable(bitmap, borderColor, borderWidth) );
            if (fadeAnimation) {
                // The fade uses a fixed 400 ms and runs after the drawable is set, so the new
                // image is what fades in.
                animate(imageAware.getWrappedView(), 400);
            }
        } else {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

    }
}
