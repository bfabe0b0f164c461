/*
 * Binds VideoListFragment's four view fields from an inflated layout and clears them again. bind
 * looks up each id as required, so a missing id fails with the quoted field name, and casts the
 * view to the field's type. unbind nulls the same fields, so the fragment holds no destroyed
 * views.
 */
package com.calrevel.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.ui.view.CircularProgressBar;

public class VideoListFragment$$ViewBinder<T extends VideoListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.textViewInfo, "field 'textViewInfo'");
    target.textViewInfo = finder.castView(view, R.id.textViewInfo, "field 'textViewInfo'");
    view = finder.findRequiredView(source, R.id.progressBottom, "field 'progressBottom'");
    target.progressBottom = finder.castView(view, R.id.progressBottom, "field 'progressBottom'");
    view = finder.findRequiredView(source, R.id.imageViewCarlton, "field 'imageViewCarlton'");
    target.imageViewCarlton = finder.castView(view, R.id.imageViewCarlton, "field 'imageViewCarlton'");
  }

  /**
   * Nulls exactly the fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.textViewInfo = null;
    target.progressBottom = null;
    target.imageViewCarlton = null;
  }
}
