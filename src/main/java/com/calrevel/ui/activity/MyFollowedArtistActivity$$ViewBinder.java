/*
 * Binds a MyFollowedArtistActivity's recyclerView field to the recyclerView view in its layout and
 * fails with the field description if it is missing; unbind sets the field back to null.
 */
package com.calrevel.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class MyFollowedArtistActivity$$ViewBinder<T extends com.calrevel.ui.activity.MyFollowedArtistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
