/*
 * Binds MyJPrintsView through ButterKnife: the cover ImageView is looked up by id into the
 * target's field, and unbind nulls that field again.
 */
package com.calrevel.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calrevel.R;

public class MyJPrintsView$$ViewBinder<T extends com.calrevel.ui.view.MyJPrintsView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageCover, "field 'imageViewCover'");
    target.imageViewCover = finder.<ImageView>castView(view, R.id.imageCover, "field 'imageViewCover'");
  }

  @Override public void unbind(final T target) {
    target.imageViewCover = null;
  }
}
