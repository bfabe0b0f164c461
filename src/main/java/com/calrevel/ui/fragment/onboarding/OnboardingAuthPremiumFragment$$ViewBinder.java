/*
 * Wires the premium onboarding fragment's layout to its fields and click methods. bind looks up
 * each required view in the source and casts two of them into the target's fields. It also
 * attaches debounced click listeners that forward to onButtonNextClick and onButtonLaterClick.
 * unbind clears only the two view fields, so the listeners stay on the views.
 */
package com.calrevel.ui.fragment.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class OnboardingAuthPremiumFragment$$ViewBinder<T extends OnboardingAuthPremiumFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // the layout and this binder must keep the same ids.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageViewStars'");
    target.imageViewStars = finder.castView(view, R.id.imageView, "field 'imageViewStars'");
    view = finder.findRequiredView(source, R.id.onlyNine, "field 'onlyNineTextView'");
    target.onlyNineTextView = finder.castView(view, R.id.onlyNine, "field 'onlyNineTextView'");
    view = finder.findRequiredView(source, R.id.buttonTry, "method 'onButtonNextClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.textViewRemindLater, "method 'onButtonLaterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonLaterClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageViewStars = null;
    target.onlyNineTextView = null;
  }
}
