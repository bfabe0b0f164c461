package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

/**
 * Runs the base binder first, then binds the profile fields. imageViewProfile uses the same id
 * as the main image in the other item views.
 */
public class ActivityProfileItemView$$ViewBinder<T extends ActivityProfileItemView> extends ActivityBaseItemView$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.textViewProfileTitle, "field 'textViewProfileTitle'");
    target.textViewProfileTitle = finder.castView(view, R.id.textViewProfileTitle, "field 'textViewProfileTitle'");
    view = finder.findRequiredView(source, R.id.image, "field 'imageViewProfile'");
    target.imageViewProfile = finder.castView(view, R.id.image, "field 'imageViewProfile'");
    view = finder.findRequiredView(source, R.id.textViewInfo, "field 'textViewInfo'");
    target.textViewInfo = finder.castView(view, R.id.textViewInfo, "field 'textViewInfo'");
  }

  /**
   * Clears the base fields, then its own.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.textViewProfileTitle = null;
    target.imageViewProfile = null;
    target.textViewInfo = null;
  }
}
