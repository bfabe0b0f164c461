/*
 * Connects the first onboarding screen's layout to its fragment. bind stores the animated logo in
 * logoView and attaches debounced click listeners to the get-started and already-have-account
 * buttons, each calling the matching fragment method. Every lookup is required, so a layout
 * lacking any of the three ids fails at bind time. unbind clears only logoView.
 */
package com.calrevel.ui.fragment.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class OnboardingFirstScreenFragment$$ViewBinder<T extends OnboardingFirstScreenFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.animatedLogo, "field 'logoView'");
    target.logoView = finder.castView(view, R.id.animatedLogo, "field 'logoView'");
    view = finder.findRequiredView(source, R.id.buttonGetStarted, "method 'onButtonGetStartedClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonGetStartedClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonAlreadyHaveAccount, "method 'onButtonAlreadyAccountClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonAlreadyAccountClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.logoView = null;
  }
}
