/*
 * Binds the fragmentContainer field of a MusicProfileActivity to the fragment_container view and
 * fails with that field's description if the view is missing; unbind sets the field back to null.
 */
package com.calrevel.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class MusicProfileActivity$$ViewBinder<T extends com.calrevel.ui.activity.MusicProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
  }

  @Override public void unbind(T target) {
    target.fragmentContainer = null;
  }
}
