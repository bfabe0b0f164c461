/*
 * Assigns the fragment's list, loading image and error text fields from the views with matching
 * ids, and sets all three to null on unbind.
 */
package com.calrevel.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class MyJFragment$$ViewBinder<T extends MyJFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout lacking any of these ids makes bind fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.imageViewCarlton, "field 'imageViewCarlton'");
    target.imageViewCarlton = finder.castView(view, R.id.imageViewCarlton, "field 'imageViewCarlton'");
    view = finder.findRequiredView(source, R.id.textViewError, "field 'textViewError'");
    target.textViewError = finder.castView(view, R.id.textViewError, "field 'textViewError'");
  }

  /**
   * Dropping the fields releases the old view tree.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.imageViewCarlton = null;
    target.textViewError = null;
  }
}
