/*
 * A RecyclerView that accepts only a GridLayoutManager and fills each child's grid layout
 * animation parameters, so a GridLayoutAnimationController can stagger children by row and column.
 * In the layout editor it installs a two-column grid whatever manager is passed.
 */
package com.calrevel.ui.view.gridview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

public class GridRecyclerView extends RecyclerView {
    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Outside edit mode, any non-grid manager, null included, throws ClassCastException.
        if (isInEditMode()) {
            super.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else if (layout instanceof GridLayoutManager) {
            super.setLayoutManager(layout);
        } else {
            throw new ClassCastException("You should only use a GridLayoutManager with GridRecyclerView.");
        }
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        Adapter adapter = getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        // Without an adapter or with a non-grid manager, the base class assigns the parameters
        // instead.
        if (adapter != null && layoutManager instanceof GridLayoutManager) {
            GridLayoutAnimationController.AnimationParameters animationParameters =
                    (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
            // An existing parameters object is reused and overwritten; a new one is stored on the
            // child's params so later passes find it.
            if (animationParameters == null) {
                animationParameters = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParameters;
            }

            int columns = ((GridLayoutManager) layoutManager).getSpanCount();
            animationParameters.count = count;
            animationParameters.index = index;
            animationParameters.columnsCount = columns;
            // Rounded up: 10 children in 3 columns gives 4 rows.
            animationParameters.rowsCount = (count + columns - 1) / columns;

            // Positions count back from the last child, so the last child lands bottom right. With
            // count 10, columns 3 and index 9: column 2, row 3.
            final int invertedIndex = count - 1 - index;
            // The partial row ends up on top, right-aligned: with count 10, columns 3 and index 0,
            // invertedIndex is 9, giving column 2 and row 0.
            animationParameters.column = columns - 1 - (invertedIndex % columns);
            animationParameters.row = animationParameters.rowsCount - 1 - invertedIndex / columns;

        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
