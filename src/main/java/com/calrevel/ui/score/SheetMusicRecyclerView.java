package com.calrevel.ui.score;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.calrevel.utils.DeviceUtils;

/**
 * Sheet music list. Landscape scrolls horizontally, portrait vertically, chosen at construction.
 * Programmatic alignment is skipped while the user touches or while the list is still moving.
 */
public class SheetMusicRecyclerView extends RecyclerView implements GestureDetector.OnGestureListener {
    boolean isTouching;

    int scrollState = SCROLL_STATE_IDLE;

    GestureDetectorCompat gestureDetector;

    public interface TapListener {
        public void onTap(int position, int x, int y);
    }

    TapListener tapListener;

    public SheetMusicRecyclerView(Context context) {
        super(context);
        setupRecycler();
    }

    public SheetMusicRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupRecycler();
    }

    public SheetMusicRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupRecycler();
    }

    /**
     * Prepares the recycler view for use with sheet music
     */
    public void setupRecycler() {
        if(!DeviceUtils.isPortrait(getContext())) {
            setLayoutManager(new SheetMusicLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        } else {
            setLayoutManager(new SheetMusicLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }

        gestureDetector = new GestureDetectorCompat(getContext(), this);
        // Tracks scroll state for isAutoScrolling.
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
                //reset scroll position cache when scroll stops
                if(newState == SCROLL_STATE_IDLE) lastScrolledPosition = -1;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The detector sees every event first. Its result is ignored so normal scrolling still
        // runs.
        gestureDetector.onTouchEvent(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Scrolls to the position of the child view at the provided index.
     * Scroll position is calculated from child position and item sizes rather than the view rect from layout manager.
     * <p>
     * Scrolling will be defeated if the user is interacting with the
     * sheet music or the view is already scrolling on its own.
     *
     * @param position The position of the view to snap to
     * @param offset Additional horizontal offset
     */
    public void alignItemWithOffset(int position, int offset) {
        // Needs at least one attached child and a SheetMusicAdapter. Example: sizes [100, 100,
        // 100], first child at position 1 with left -30, target 2, width 400, no padding: the list
        // has scrolled 130 and the target starts at 200, so it scrolls 200 - 130 - 100 = -30,
        // leaving the target a quarter width from the left.
        if(isTouching || isAutoScrolling()) return;

        if(!DeviceUtils.isPortrait(getContext())) {
            View topView = getChildAt(0);
            int adapterPosition = getChildAdapterPosition(topView);
            SheetMusicAdapter sheetMusicAdapter = (SheetMusicAdapter) getAdapter();
            //accurate scroll offset
            int prevWidths = 0;
            int nextWidths = 0;
            for (int i = 0; i < sheetMusicAdapter.itemSizes.length; i++) {
                if (i < adapterPosition) prevWidths += sheetMusicAdapter.itemSizes[i];
                if (i < position) nextWidths += sheetMusicAdapter.itemSizes[i];
                // Stops once past both positions, since later sizes add nothing to either sum.
                if (i > position && i > adapterPosition) break;
            }
            scrollBy(nextWidths - getPaddingLeft() - (prevWidths - topView.getLeft()) + offset - getWidth() / 4, 0);
        }else {
            smoothScrollToItem(position);
        }
    }

    int lastScrolledPosition = -1;

    /**
     * Smoothly scrolls vertically to the position of the child view at the provided index.
     * Scroll position is calculated from child position and item sizes rather than the view rect from layout manager.
     *
     * @param position The position of the view to scroll to
     */
    public void smoothScrollToItem(int position) {
        // The same target is not scrolled to twice until scrolling goes idle, except position 0.
        if(position == 0 || lastScrolledPosition != position) {
            View topView = getChildAt(0);
            int adapterPosition = getChildAdapterPosition(topView);
            SheetMusicAdapter sheetMusicAdapter = (SheetMusicAdapter) getAdapter();
            //accurate scroll offset
            int prevHeights = 0;
            int nextHeights = 0;

            for (int i = 0; i < sheetMusicAdapter.itemSizes.length; i++) {
                if (i < adapterPosition) prevHeights += sheetMusicAdapter.itemSizes[i];
                if (i < position) nextHeights += sheetMusicAdapter.itemSizes[i];
                if (i > position && i > adapterPosition) break;
            }
            // Same distance as the landscape case, aligning the item top with the top padding and
            // no quarter inset.
            smoothScrollBy(0, nextHeights - getPaddingTop() - (prevHeights - topView.getTop()));
            lastScrolledPosition = position;
        }
    }

    /**
     * Any movement with no finger down, such as a fling or a programmatic scroll, counts as
     * automatic.
     */
    public boolean isAutoScrolling() {
        return !isTouching && scrollState != SCROLL_STATE_IDLE;
    }

    public void setListener(TapListener listener) {
        this.tapListener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }
    @Override
    public void onShowPress(MotionEvent e) {

    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The listener gets the adapter position under the tap and the tap coordinates in this
        // view's pixels.
        View view = findChildViewUnder(e.getX(), e.getY());
        int position = getChildAdapterPosition(view);
        if(tapListener != null) tapListener.onTap(position, (int) e.getX(), (int) e.getY());
        return true;
    }
}
