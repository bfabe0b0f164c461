/*
 * Connects OnboardingActivity's two view fields to the views in its layout: bind looks each one up
 * by id and casts it into the field, and unbind clears both fields again.
 */
package com.calrevel.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.ui.view.UntouchableViewPager;

public class OnboardingActivity$$ViewBinder<T extends OnboardingActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the id is absent, so a layout
   * missing either view stops binding here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.imageViewBackground, "field 'imageViewBackground'");
    target.imageViewBackground = finder.castView(view, R.id.imageViewBackground, "field 'imageViewBackground'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.imageViewBackground = null;
  }
}
