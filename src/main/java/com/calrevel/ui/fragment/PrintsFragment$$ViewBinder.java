/*
 * Looks up the list and empty-text views in a PrintsFragment's view tree, casts each to its
 * field's type and stores it, failing with the quoted field name if one is missing.
 */
package com.calrevel.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.calrevel.R;

public class PrintsFragment$$ViewBinder<T extends PrintsFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, android.R.id.list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.emptyTextView, "field 'textViewEmpty'");
    target.textViewEmpty = finder.castView(view, R.id.emptyTextView, "field 'textViewEmpty'");
  }

  /**
   * Nulls the same two fields that bind set, so the fragment keeps no view references after its
   * view is gone.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.textViewEmpty = null;
  }
}
