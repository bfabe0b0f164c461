/*
 * Binds MyJEmptyView through ButterKnife: the title TextView and cover ImageView are looked up by
 * id and stored in the target's fields. unbind nulls both fields. A missing id makes
 * findRequiredView fail with the quoted field description.
 */
package com.calrevel.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;

public class MyJEmptyView$$ViewBinder<T extends com.calrevel.ui.view.MyJEmptyView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'textViewTitle'");
    target.textViewTitle = finder.<TextView>castView(view, R.id.title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.imageCover, "field 'imageViewCover'");
    target.imageViewCover = finder.<ImageView>castView(view, R.id.imageCover, "field 'imageViewCover'");
  }

  @Override public void unbind(final T target) {
    target.textViewTitle = null;
    target.imageViewCover = null;
  }
}
