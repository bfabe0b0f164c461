/*
 * Connects a ProfileAboutView to the child views found in its source. bind looks up each required
 * view by id and casts it into the matching target field. It also routes clicks on the edit button
 * to onButtonEditBioClick. unbind clears those fields again.
 */
package com.calrevel.ui.profile.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class ProfileAboutView$$ViewBinder<T extends ProfileAboutView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buttonEditAbout, "field 'buttonEditAbout' and method 'onButtonEditBioClick'");
    target.buttonEditAbout = finder.castView(view, R.id.buttonEditAbout, "field 'buttonEditAbout'");
    // Clicks pass through ButterKnife's DebouncingOnClickListener, which drops a repeated click
    // that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonEditBioClick();
      }
    });
    target.textViewAbout = finder.castView(finder.findRequiredView(source, R.id.textViewAbout, "field 'textViewAbout'"), R.id.textViewAbout, "field 'textViewAbout'");
    target.textViewTitle = finder.castView(finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'"), R.id.textViewTitle, "field 'textViewTitle'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the button
   * view.
   */
  @Override public void unbind(T target) {
    target.buttonEditAbout = null;
    target.textViewAbout = null;
    target.textViewTitle = null;
  }
}
