package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds textViewTitle, the only field. unbind clears it again.
 */
public class ActivitiesListItem$$ViewBinder<T extends ActivitiesListItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558452, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, 2131558452, "field 'textViewTitle'");
  }

  @Override public void unbind(T target) {
    target.textViewTitle = null;
  }
}
