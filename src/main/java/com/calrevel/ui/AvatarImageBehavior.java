/*
 * Scales and moves a child view as the AppBarLayout in the same CoordinatorLayout scrolls. Each
 * time the bar moves, onDependentViewChanged first captures start values once through
 * initLayoutValues. It then turns the bar's offset into a collapse fraction and interpolates the
 * child's size and centre between its expanded and collapsed values. The action bar height is
 * cached after the first theme lookup. The status bar height counts only when DeviceUtils reports
 * a translucent status bar.
 */
package com.calrevel.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.calrevel.R;
import com.calrevel.utils.DeviceUtils;
import com.calrevel.utils.DimenUtils;

/**
 * Shrinks the avatar and moves it towards the toolbar while the app bar collapses.
 */
public class AvatarImageBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Interpolation endpoints, each filled lazily on first use; 0 means not captured yet, so a
     * measurement that really is 0 is read again on every call.
     */
    private float avatarMaxSize, avatarHeight, startY, headerHalfHeight, centerX, headerHalfWidth;

    private final Context context;
    /**
     * 0 means the theme has not been queried yet.
     */
    private int actionBarSizeCache;

    public AvatarImageBehavior(Context context, AttributeSet attrs) {
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

        initLayoutValues(child, dependency);

        // Scroll distance over which the fraction runs from 0 to 1: bar height minus toolbar, tab
        // strip and status bar. Example: 600 - 168 - 144 - 72 = 216, so a bar at y = -108 gives a
        // fraction of 0.5.
        float containerHeight =  dependency.getHeight() - getActionBarSize() 
                - context.getResources().getDimensionPixelSize(R.dimen.profile_sliding_tab_height)
                - getStatusBarHeight()
                ;
        float totalCollapsableHeight = -dependency.getY();
        float collapsedPercentage = totalCollapsableHeight / containerHeight;

        float totalWidthDiff = (avatarMaxSize - avatarHeight);

        // Example: avatarMaxSize 100, avatarHeight 300, fraction 0.5 gives offset -100 and newSize
        // 200. At fraction 0 the size is the original child height; at fraction 1 it is
        // avatarMaxSize.
        float sizeOffset = totalWidthDiff * (1 - collapsedPercentage);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        float newSize = avatarMaxSize - sizeOffset;
        layoutParams.width = (int) (newSize);
        layoutParams.height = (int) (newSize);
        child.setLayoutParams(layoutParams);

        // y, x
        float totalYDiff = startY - headerHalfHeight;
        // At fraction 0 the centre sits at the header's middle (headerHalfHeight,
        // headerHalfWidth); at fraction 1 it reaches (centerX, startY).
        float yOffset = totalYDiff * (1 - collapsedPercentage);
        float totalXDiff = centerX - headerHalfWidth;
        float xOffset = totalXDiff * (1 - collapsedPercentage);
        float newCenterX = centerX - xOffset;

        // setX and setY place the top-left corner, so half the new size is subtracted to keep the
        // interpolated point as the centre.
        child.setX(newCenterX - newSize / 2);
        child.setY(startY - yOffset - newSize / 2 + getStatusBarHeight()/2f);



        return true;
    }

    public int getActionBarSize() {
        if (actionBarSizeCache == 0) {
            final TypedArray actionbarSizeTypedArray = context.getTheme().obtainStyledAttributes(new int[]{R.attr.actionBarSize});
            actionBarSizeCache = (int) actionbarSizeTypedArray.getDimension(0, 0);
            actionbarSizeTypedArray.recycle();
        }
        return actionBarSizeCache;
    }

    private void initLayoutValues(View child, View dependency) {

        // The halves below use integer division, so odd pixel sizes round down.
        if (avatarMaxSize == 0)
            avatarMaxSize = getActionBarSize() - DimenUtils.dpToPx(15);

        if (avatarHeight == 0)
            avatarHeight = child.getHeight();

        if (startY == 0)
            startY = getActionBarSize() / 2 + getStatusBarHeight()/2;

        if (headerHalfHeight == 0)
            headerHalfHeight = dependency.getHeight() / 2;

        if (centerX == 0)
            centerX = getActionBarSize() / 2;

        if (headerHalfWidth == 0)
            headerHalfWidth = dependency.getWidth() / 2;
    }


    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Keeps the default, which leaves layout of the child to the CoordinatorLayout.
        return super.onLayoutChild(parent, child, layoutDirection);
    }




    /**
     * Returns 0 unless the status bar is translucent and the platform dimen resource is found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        if (DeviceUtils.hasTranslucentStatusBar()) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        }

        return result;
    }
}
