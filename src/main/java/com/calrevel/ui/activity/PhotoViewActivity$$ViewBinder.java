/*
 * Wires PhotoViewActivity's layout: the image and the delete button are bound to fields, and they
 * and the background view get click listeners that call the activity's handlers.
 */
package com.calrevel.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class PhotoViewActivity$$ViewBinder<T extends PhotoViewActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onButtonImageClickClick'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    // The debouncing listener drops taps that follow the first one in quick succession, so a
    // double tap calls onButtonImageClickClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onButtonImageClickClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonDelete, "field 'buttonDelete' and method 'onButtonDeleteClick'");
    target.buttonDelete = finder.castView(view, R.id.buttonDelete, "field 'buttonDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onButtonDeleteClick();
      }
    });
    // The background is looked up only to attach its listener, so it has no field and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.background, "method 'onBackgroundClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onBackgroundClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.buttonDelete = null;
  }
}
