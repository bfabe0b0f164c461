/*
 * ButterKnife binder that wires the rename and delete buttons to the target's click methods
 * through DebouncingOnClickListener, which drops further clicks until the next frame.
 */
package com.calrevel.ui.view.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class SongbookFooterItemView$$ViewBinder<T extends com.calrevel.ui.view.profile.SongbookFooterItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.renameButton, "method 'onButtonRenameClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonRenameClick();
      }
    });
    view = finder.findRequiredView(source, R.id.deleteButton, "method 'onButtonDeleteClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonDeleteClick();
      }
    });
  }

  /**
   * Nothing to clear, since only listeners were set and no fields were assigned.
   */
  @Override public void unbind(T target) {
  }
}
