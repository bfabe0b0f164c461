/*
 * Binds three views of a TimeOverPremiumFragment and wires two clicks: the remind-me-later view
 * calls onRemindLaterClick and buttonTry calls onButtonNextClick. Each click goes through a
 * DebouncingOnClickListener, so a rapid double tap reaches the target only once. unbind clears the
 * three fields but leaves the click listeners on their views.
 */
package com.calrevel.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class TimeOverPremiumFragment$$ViewBinder<T extends TimeOverPremiumFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.onlyNine, "field 'onlyNineTextView'");
    target.onlyNineTextView = finder.castView(view, R.id.onlyNine, "field 'onlyNineTextView'");
    view = finder.findRequiredView(source, R.id.premiumSubTitle, "field 'premiumSubtitleTextView'");
    target.premiumSubtitleTextView = finder.castView(view, R.id.premiumSubTitle, "field 'premiumSubtitleTextView'");
    // One found view serves as both the field and the click target, and the description names both
    // so a missing-view error mentions the method too.
    view = finder.findRequiredView(source, R.id.textViewRemindMeLater, "field 'textViewRemindMeLater' and method 'onRemindLaterClick'");
    target.textViewRemindMeLater = finder.castView(view, R.id.textViewRemindMeLater, "field 'textViewRemindMeLater'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRemindLaterClick();
      }
    });
    // buttonTry has no field, so only its click is bound, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.buttonTry, "method 'onButtonNextClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonNextClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.onlyNineTextView = null;
    target.premiumSubtitleTextView = null;
    target.textViewRemindMeLater = null;
  }
}
