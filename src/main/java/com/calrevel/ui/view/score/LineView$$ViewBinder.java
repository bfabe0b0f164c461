/*
 * Fills a LineView's texture view and tick view fields from the inflated layout by id.
 */
package com.calrevel.ui.view.score;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class LineView$$ViewBinder<T extends LineView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so binding fails with the quoted description if either id is
    // missing, and castView applies the same description if the view's type does not fit the
    // field.
    view = finder.findRequiredView(source, R.id.lineTextureView, "field 'lineTextureView'");
    target.lineTextureView = finder.castView(view, R.id.lineTextureView, "field 'lineTextureView'");
    view = finder.findRequiredView(source, R.id.playerScoreView, "field 'playerScoreView'");
    target.playerScoreView = finder.castView(view, R.id.playerScoreView, "field 'playerScoreView'");
  }

  /**
   * Clears both references that bind set.
   */
  @Override public void unbind(T target) {
    target.lineTextureView = null;
    target.playerScoreView = null;
  }
}
