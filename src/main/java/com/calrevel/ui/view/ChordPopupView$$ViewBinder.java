/*
 * Binds the chord popup's pager, arrow buttons and page indicator to fields, and hooks debounced
 * taps on the arrows and the sound and close buttons to their handlers. Each lookup fails with the
 * quoted description if the ID is absent.
 */
package com.calrevel.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class ChordPopupView$$ViewBinder<T extends ChordPopupView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.<ViewPager>castView(view, R.id.viewPager, "field 'viewPager'");
    // One lookup serves both the buttonPrevious field and its click handler, so the same view is
    // cast and given the listener; buttonNext below works the same way.
    view = finder.findRequiredView(source, R.id.buttonPrevious, "field 'buttonPrevious' and method 'onButtonPreviousClick'");
    target.buttonPrevious = finder.<ImageButton>castView(view, R.id.buttonPrevious, "field 'buttonPrevious'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonPreviousClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonNext, "field 'buttonNext' and method 'onButtonNextClick'");
    target.buttonNext = finder.<ImageButton>castView(view, R.id.buttonNext, "field 'buttonNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.viewPagerIndicator, "field 'viewPagerIndicator'");
    target.viewPagerIndicator = finder.castView(view, R.id.viewPagerIndicator, "field 'viewPagerIndicator'");
    // buttonSound and buttonClose are only clicked and never stored, so unbind does not touch
    // them.
    view = finder.findRequiredView(source, R.id.buttonSound, "method 'onButtonSoundClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonSoundClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonClose, "method 'onButtonCloseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonCloseClick();
      }
    });
  }

  /**
   * Clears the four stored references; the listeners set in bind remain on their views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.buttonPrevious = null;
    target.buttonNext = null;
    target.viewPagerIndicator = null;
  }
}
