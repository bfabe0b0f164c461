/*
 * Binds a ScoreTopFragment's grid, progress bar, info text and retry button from its layout into
 * the fragment's fields. It also routes grid item clicks and retry clicks to the fragment's
 * methods, and unbind clears the same fields.
 */
package com.calrevel.ui.fragment.score;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.calrevel.R;

public class ScoreTopFragment$$ViewBinder<T extends ScoreTopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method that need this view, and is used in the
    // error Butter Knife raises when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.grid, "field 'gridView' and method 'onItemClick'");
    target.gridView = finder.castView(view, R.id.grid, "field 'gridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the position and the clicked cell view are passed on; the parent and row id are
          // dropped to match the fragment's two-argument onItemClick.
          target.onItemClick(p2, p1);
        }
      });
    view = finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, android.R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.textViewInfo, "field 'textViewInfo'");
    target.textViewInfo = finder.castView(view, R.id.textViewInfo, "field 'textViewInfo'");
    view = finder.findRequiredView(source, R.id.buttonRetry, "field 'buttonRetry' and method 'onButtonRetryClick'");
    target.buttonRetry = finder.castView(view, R.id.buttonRetry, "field 'buttonRetry'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onButtonRetryClick();
        }
      });
  }

  /**
   * Nulls every bound field so the fragment no longer holds references to the destroyed views.
   */
  @Override public void unbind(T target) {
    target.gridView = null;
    target.progressBar = null;
    target.textViewInfo = null;
    target.buttonRetry = null;
  }
}
