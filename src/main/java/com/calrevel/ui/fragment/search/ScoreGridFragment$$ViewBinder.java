/*
 * Finds the grid view of a ScoreGridFragment by id and stores it in the fragment's field. No
 * listeners are attached here, and unbind only clears the field.
 */
package com.calrevel.ui.fragment.search;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class ScoreGridFragment$$ViewBinder<T extends ScoreGridFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}
