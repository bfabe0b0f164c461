/*
 * Hosts the home screen's tabs and pages and keeps the tab strip and the view pager in step both
 * ways. After the pager gets its adapter, every tab label gets the app font, and the tab at index
 * 4 gets jelly styling on its "J". While the view exists, the fragment listens on the shared bus
 * and jumps to a fixed page when an empty collection, an empty playlist or the My J button is
 * clicked. An optional PageScrollListener hears about scrolling away from the very start.
 */
package com.calrevel.ui.fragment;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.CollectionEmptyEvent;
import com.calrevel.bus.event.MyJClickEvent;
import com.calrevel.bus.event.PlaylistEmptyEvent;
import com.calrevel.ui.adapter.HomePagerAdapter;
import com.squareup.otto.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class HomePagerContainerFragment extends BaseFragment {

    @Bind(R.id.tabs) TabLayout tabLayout;
    @Bind(R.id.viewPager) ViewPager viewPager;
    PageScrollListener pageListener;
    public HomePagerContainerFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_pager_container_fragment, container, false);
        ButterKnife.bind(this, v);
        // The two listeners work both ways: swiping moves the tab indicator, and tapping a tab
        // moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // Child fragment managers exist from API 17 on.
        viewPager.setAdapter(new HomePagerAdapter(getActivity(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? getChildFragmentManager() : getActivity().getFragmentManager()));

        // Both styling steps reach into the TabLayout's first child, the strip that holds one
        // ViewGroup per tab. They take each tab's child at index 1 as its label, so they depend on
        // that layout.
        applyTabTypeface();
        styleFirstTab();
        BusProvider.getInstance().register(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageListener != null) {
                    // Reports every scroll except the first page at rest. Position 0 with offset 0
                    // is skipped, while any fraction toward page 1, or any later page, is
                    // reported.
                    if (positionOffset > 0.0f || position > 0) {
                        pageListener.onPageScrolled();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        return v;
    }

    public void setPageListener(PageScrollListener listener) { pageListener = listener; }

    /**
     * Pairs with the registration in onCreateView, so bus events arrive only while the pager
     * exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Each bus event maps to a fixed page index (3, 1 or 4), so these numbers must follow
     * HomePagerAdapter's page order.
     */
    @Subscribe
    public void onCollectionEmptyClick(CollectionEmptyEvent event) {
        viewPager.setCurrentItem(3);
    }

    @Subscribe
    public void onPlaylistEmptyClick(PlaylistEmptyEvent event) {
        viewPager.setCurrentItem(1);
    }

    @Subscribe
    public void onMyJClick(MyJClickEvent event) {
        viewPager.setCurrentItem(4);
    }

    private void styleFirstTab() {
        // the tab at index 4 carries the "My J" title
        ViewGroup slidingPanel = (ViewGroup) tabLayout.getChildAt(0);
        ViewGroup firstTab = (ViewGroup) slidingPanel.getChildAt(4);
        AppCompatTextView myJTextView = (AppCompatTextView) firstTab.getChildAt(1);
        myJTextView.setAllCaps(false);
        String text = myJTextView.getText().toString();
        SpannableString spannable = new SpannableString(text);
        Typeface font = TypefaceUtils.load(getActivity().getAssets(), getActivity().getString(R.string.font_calrevel_jelly));

        CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(font);

        RelativeSizeSpan rsp = new RelativeSizeSpan(1.2f);
        // Same styling as the My J button: from the first "J" to the end, the jelly typeface at
        // 1.2 times size. The tab title must contain a "J".
        spannable.setSpan(typefaceSpan, text.indexOf("J"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(rsp, text.indexOf("J"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        myJTextView.setText(spannable);
    }

    private void applyTabTypeface() {
        Typeface font = TypefaceUtils.load(getActivity().getAssets(), getActivity().getString(R.string.font_calrevel));
        ViewGroup slidingPanel = (ViewGroup) tabLayout.getChildAt(0);
        // Each tab's label must be a TextView at child index 1 of its tab view, or the cast fails.
        for(int i=0; i< slidingPanel.getChildCount(); i++) {
            ViewGroup v = (ViewGroup) slidingPanel.getChildAt(i);
            ((TextView)v.getChildAt(1)).setTypeface(font);
        }
    }

    public interface PageScrollListener {
        void onPageScrolled();
    }
}
