/*
 * Binds SongbookLoaderListItem's arrow image and circular progress bar by id, throwing if the
 * layout lacks either one, and nulls both on unbind.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class SongbookLoaderListItem$$ViewBinder<T extends SongbookLoaderListItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageViewTriangleMore'");
    target.imageViewTriangleMore = finder.castView(view, R.id.image, "field 'imageViewTriangleMore'");
    // The progress bar is found under the framework id android.R.id.progress, not an app resource
    // id.
    view = finder.findRequiredView(source, android.R.id.progress, "field 'circularProgressBar'");
    target.circularProgressBar = finder.castView(view, android.R.id.progress, "field 'circularProgressBar'");
  }

  /**
   * After this runs, reload on the item would throw because both fields are null.
   */
  @Override public void unbind(T target) {
    target.imageViewTriangleMore = null;
    target.circularProgressBar = null;
  }
}
