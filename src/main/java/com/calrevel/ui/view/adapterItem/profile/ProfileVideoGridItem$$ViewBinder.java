/*
 * Looks up the three child views of a ProfileVideoGridItem by resource id and stores them in its
 * package-private fields. Binding throws if the layout lacks any of them, and unbind clears all
 * three.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class ProfileVideoGridItem$$ViewBinder<T extends ProfileVideoGridItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with id textViewTitle fills the field textViewName. The quoted text only names the
    // field in the error that findRequiredView raises when the view is missing.
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewTitle, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.textViewViewsCount, "field 'textViewViewCount'");
    target.textViewViewCount = finder.castView(view, R.id.textViewViewsCount, "field 'textViewViewCount'");
  }

  /**
   * After unbind, any setVideo call that reaches reload throws, because every field is null again.
   */
  @Override public void unbind(T target) {
    target.textViewName = null;
    target.imageView = null;
    target.textViewViewCount = null;
  }
}
