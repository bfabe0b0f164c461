package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Runs the base binder first, then binds the profile fields. imageViewProfile uses the same id
 * as the main image in the other item views.
 */
public class ActivityProfileItemView$$ViewBinder<T extends ActivityProfileItemView> extends ActivityBaseItemView$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, 2131558479, "field 'textViewProfileTitle'");
    target.textViewProfileTitle = finder.castView(view, 2131558479, "field 'textViewProfileTitle'");
    view = finder.findRequiredView(source, 2131558448, "field 'imageViewProfile'");
    target.imageViewProfile = finder.castView(view, 2131558448, "field 'imageViewProfile'");
    view = finder.findRequiredView(source, 2131558480, "field 'textViewInfo'");
    target.textViewInfo = finder.castView(view, 2131558480, "field 'textViewInfo'");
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
