/*
 * Binds the dialog fragment's expandable list field to the view with the platform list id, and
 * clears the field on unbind.
 */
package com.calrevel.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

public class InstrumentUserDialogFragment$$ViewBinder<T extends InstrumentUserDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails if the layout has no view with android.R.id.list.
    view = finder.findRequiredView(source, android.R.id.list, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, android.R.id.list, "field 'expandableListView'");
  }

  @Override public void unbind(T target) {
    target.expandableListView = null;
  }
}
