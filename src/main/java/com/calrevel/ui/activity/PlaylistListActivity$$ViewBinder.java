/*
 * Binds the playlist list's RecyclerView to its field and sends plus-button clicks to
 * onButtonPlusClick; unbind clears only the field.
 */
package com.calrevel.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class PlaylistListActivity$$ViewBinder<T extends PlaylistListActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The plus button has no field; it is fetched only to attach the debouncing click listener.
    view = finder.findRequiredView(source, R.id.buttonPlus, "method 'onButtonPlusClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onButtonPlusClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
