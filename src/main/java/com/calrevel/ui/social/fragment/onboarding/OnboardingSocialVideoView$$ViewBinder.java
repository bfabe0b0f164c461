/*
 * Wires the onboarding video view's next button to its skip handler: bind looks the button up in
 * source and sends each debounced click to onButtonSkipClick, and unbind has nothing to clear
 * because no view is kept in a field.
 */
package com.calrevel.ui.social.fragment.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class OnboardingSocialVideoView$$ViewBinder<T extends OnboardingSocialVideoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buttonNext, "method 'onButtonSkipClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonSkipClick();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
