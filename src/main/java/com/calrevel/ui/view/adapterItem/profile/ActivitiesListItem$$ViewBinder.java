/*
 * Connects the one text view with id title to ActivitiesListItem when its layout is bound, and
 * drops that reference again on unbind.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

/**
 * Binds textViewTitle, the only field. unbind clears it again.
 */
public class ActivitiesListItem$$ViewBinder<T extends ActivitiesListItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout has no view with id title.
    view = finder.findRequiredView(source, R.id.title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.title, "field 'textViewTitle'");
  }

  @Override public void unbind(T target) {
    target.textViewTitle = null;
  }
}
