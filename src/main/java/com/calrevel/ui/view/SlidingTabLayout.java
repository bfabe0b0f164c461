package com.calrevel.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.calrevel.R;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as
 * to the user's scroll progress.
 * <p/>
 * To use the component, simply add it to your view hierarchy. Then in your
 * {@link android.app.Activity} or {@link android.support.v4.app.Fragment} call
 * {@link #setViewPager(android.support.v4.view.ViewPager)} providing it the ViewPager this layout
 * is being used for.
 * <p/>
 * The colors can be customized in two ways. The first and simplest is to provide an array of colors
 * via {@link #setSelectedIndicatorColors(int...)} and {@link #setDividerColors(int...)}. The
 * alternative is via the {@link TabColorizer} interface which provides you complete control over
 * which color is used for any individual position.
 * <p/>
 * The views used as tabs can be customized by calling {@link #setCustomTabView(int, int)},
 * providing the layout ID of your custom layout.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Allows complete control over the colors drawn in the tab layout. Set with
     * {@link #setCustomTabColorizer(TabColorizer)}.
     */
    public interface TabColorizer {

        /**
         * @return return the color of the divider drawn to the right of {@code position}.
         */
        int getDividerColor(int position);

        /**
         * @return return the color of the indicator used when {@code position} is selected.
         */
        int getIndicatorColor(int position);

    }

    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;
    /**
     * The only child of this scroll view. Tabs are its children in page order, so a tab's child
     * index is its page index.
     */
    final SlidingTabStrip mTabStrip;
    ViewPager mViewPager;
    ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
    /**
     * Held in pixels: 24 dp at density 2.0 is 48 px.
     */
    private int mTitleOffset;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    /**
     * 0 means not set; createDefaultTabView then falls back to the tab_text_normal color resource.
     */
    private int normalTextColor;
    private int selectedTextColor;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        mTabStrip = new SlidingTabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Runs only from setViewPager with a non-null pager, after the strip was emptied, so it adds
     * exactly one tab per page.
     */
    private void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener(this);

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;

            if (mTabViewLayoutId != 0) {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip,
                        false);
                tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            // A custom layout must either hold a TextView under mTabViewTextViewId or be a
            // TextView itself, since the title is set without a null check.
            tabTitleView.setText(adapter.getPageTitle(i));
            tabView.setOnClickListener(tabClickListener);

            mTabStrip.addView(tabView);
        }
    }

    final void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        // An empty strip or an out-of-range index scrolls nothing.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Example: a tab whose left edge is at 300 px, an offset of 50 and a title offset of
            // 48 give scrollTo(302). The first tab at rest scrolls to 0.
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            if (tabIndex > 0 || positionOffset > 0) {
// If we're not at the first child and are mid-scroll, make sure we offset
// by the offset amount
                targetScrollX -= mTitleOffset;
            }

            scrollTo(targetScrollX, 0);
        }
    }

    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // A color of 0 counts as unset, so fully transparent cannot be chosen here.
        textView.setTextColor((normalTextColor == 0) ? context.getResources().getColor(R.color
                .tab_text_normal) : normalTextColor);

// Use the theme's selectable item background so the tab shows a pressed state
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground,
                    outValue, true);
            textView.setBackgroundResource(outValue.resourceId);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
// If we're running on ICS or newer, enable all-caps
            textView.setAllCaps(true);
        }

        // 16 dp at density 1.5 gives 24 px on every side.
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mViewPager != null) {
            // Brings the strip back in line with the pager's current page each time the view is
            // attached.
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Set the custom {@link TabColorizer} to be used.
     *
     * If you only require simple custmisation then you can use
     * {@link #setSelectedIndicatorColors(int...)} and {@link #setDividerColors(int...)} to achieve
     * similar effects.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Sets the custom layout to be inflated for the tab views.
     *
     * @param tabViewLayoutId    Layout id to be used for tabs.
     * @param tabViewTextViewId  id of the {@link TextView} in the inflated view
     */
    public void setCustomTabView(int tabViewLayoutId, int tabViewTextViewId) {
        // Read only by populateTabStrip, so it takes effect on the next setViewPager call.
        mTabViewLayoutId = tabViewLayoutId;
        mTabViewTextViewId = tabViewTextViewId;
    }

    /**
     * Sets the colors to be used for tab dividers.
     */
    public void setDividerColors(int... colors) {
        mTabStrip.setDividerColors(colors);
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        mTabStrip.setNormalTextColor(normalTextColor);
    }

    /**
     * Set the {@link ViewPager.OnPageChangeListener}. When using {@link SlidingTabLayout} you are
     * required to set any {@link ViewPager.OnPageChangeListener} through this method. This is so
     * that the
     * layout can update it's scroll position correctly.
     *
     * @see ViewPager#setOnPageChangeListener(ViewPager.OnPageChangeListener)
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The pager keeps one listener and this layout occupies it, so the given listener is
        // called from InternalViewPagerListener instead.
        mViewPagerPageChangeListener = listener;
    }

    /**
     * Sets the colors to be used for indicating the selected tab.
     */
    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Sets the text color of the selected tab.
     */
    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        mTabStrip.setSelectedTextColor(selectedTextColor);
    }

    /**
     * Set the {@link ViewPager} to use for the tab strip. The layout will automatically keep itself
     * in sync with the current page.
     */
    public void setViewPager(ViewPager viewPager) {
        // Emptied first so a repeated call does not duplicate tabs; a null pager leaves the strip
        // empty.
        mTabStrip.removeAllViews();

        mViewPager = viewPager;
        if (viewPager != null) {
            // Replaces any listener that was set on the pager directly.
            viewPager.setOnPageChangeListener(new InternalViewPagerListener(this));
            populateTabStrip();
        }
    }

    private static class TabClickListener implements OnClickListener {
        final SlidingTabLayout tabLayout;

        TabClickListener(SlidingTabLayout layout) {
            super();
            tabLayout = layout;
        }

        public void onClick(View v) {
            // Matches by identity; a view outside the strip is ignored.
            for (int i = 0; i < tabLayout.mTabStrip.getChildCount(); i++) {
                if (v == tabLayout.mTabStrip.getChildAt(i)) {
                    tabLayout.mViewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        final SlidingTabLayout tabLayout;
        /**
         * Starts at 0, which equals SCROLL_STATE_IDLE.
         */
        private int mScrollState;

        InternalViewPagerListener(SlidingTabLayout layout) {
            super();
            tabLayout = layout;
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabLayout.mTabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            tabLayout.mTabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = tabLayout.mTabStrip.getChildAt(position);
            // Example: halfway through a swipe with a 200 px tab gives 0.5 * 200 = 100 px past its
            // left edge.
            int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle
                    .getWidth
                            ()) : 0;
            tabLayout.scrollToTab(position, extraOffset);

            if (tabLayout.mViewPagerPageChangeListener != null) {
                tabLayout.mViewPagerPageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        public void onPageScrollStateChanged(int state) {
            mScrollState = state;

            if (tabLayout.mViewPagerPageChangeListener != null) {
                tabLayout.mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        public void onPageSelected(int position) {
            // Acts only when idle; during a drag or settle, onPageScrolled already tracks the
            // indicator and the scroll position.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabLayout.mTabStrip.onViewPagerPageChanged(position, 0f);
                tabLayout.scrollToTab(position, 0);
            }
            if (tabLayout.mViewPagerPageChangeListener != null) {
                tabLayout.mViewPagerPageChangeListener.onPageSelected(position);
            }
        }
    }
}
