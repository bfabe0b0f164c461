/*
 * Wires PricingFragment's views. The two arrow buttons, the view pager and the indicator are
 * looked up as required views. Arrow clicks are routed to onButtonPreviousClick and
 * onButtonNextClick through debouncing listeners. The one-month premium button is looked up as
 * optional, so its click handler is attached only when the layout contains it. unbind nulls all
 * five fields again.
 */
package com.calrevel.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;
import com.calrevel.ui.view.CirclePageIndicator;

public class PricingFragment$$ViewBinder<T extends com.calrevel.ui.fragment.PricingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view reports every binding
    // that needed it.
    view = finder.findRequiredView(source, R.id.buttonPrevious, "field 'imageButtonPrevious' and method 'onButtonPreviousClick'");
    target.imageButtonPrevious = finder.castView(view, R.id.buttonPrevious, "field 'imageButtonPrevious'");
    // DebouncingOnClickListener ignores taps that follow too quickly after one it handled, so a
    // rapid double tap moves the pager once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onButtonPreviousClick();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonNext, "field 'imageButtonNext' and method 'onButtonNextClick'");
    target.imageButtonNext = finder.castView(view, R.id.buttonNext, "field 'imageButtonNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onButtonNextClick();
        }
      });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.viewPagerIndicator, "field 'circlePageIndicator'");
    target.circlePageIndicator = finder.castView(view, R.id.viewPagerIndicator, "field 'circlePageIndicator'");
    // findOptionalView returns null instead of failing when the id is absent, which leaves
    // buttonPremiumOneMonth null; PricingFragment.showSkuPrice returns early in that case.
    view = finder.findOptionalView(source, R.id.buttonPremiumOneMonth, null);
    target.buttonPremiumOneMonth = finder.castView(view, R.id.buttonPremiumOneMonth, "field 'buttonPremiumOneMonth'");
    // The listener can only be set on a view that was found, hence the null check that the
    // required views do not need.
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View clickedView
          ) {
            target.onButtonPremiumOneMonthClick();
          }
        });
    }
  }

  /**
   * Clears every bound field so the fragment no longer references views of a torn-down dialog.
   */
  @Override public void unbind(T target) {
    target.imageButtonPrevious = null;
    target.imageButtonNext = null;
    target.viewPager = null;
    target.circlePageIndicator = null;
    target.buttonPremiumOneMonth = null;
  }
}
