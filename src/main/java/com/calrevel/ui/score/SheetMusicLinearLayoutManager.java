/*
 * Linear layout manager whose smoothScrollToPosition uses a custom scroller with a speed tied to
 * screen density. The scroller takes its direction from this manager's
 * computeScrollVectorForPosition and its speed per pixel from calculateSpeedPerPixel.
 */
package com.calrevel.ui.score;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class SheetMusicLinearLayoutManager extends LinearLayoutManager {
    public SheetMusicLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller centeredSmoothScroller = new CenteredSmoothScroller(recyclerView.getContext());
        centeredSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centeredSmoothScroller);
        setAutoMeasureEnabled(false); //prevent auto measurement
    }

    /**
     * Smooth scroller whose speed depends on the screen density
     */
    private class CenteredSmoothScroller extends LinearSmoothScroller {

        public CenteredSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return SheetMusicLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        private float baseSpeed = 400f;

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel, equal to 400 / densityDpi. Example: at 480 dpi each pixel
            // takes about 0.83 ms, so a 1200 px scroll lasts about 1 s.
            return baseSpeed/displayMetrics.densityDpi;
        }
    }
}
