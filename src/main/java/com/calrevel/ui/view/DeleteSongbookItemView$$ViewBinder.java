/*
 * Wires DeleteSongbookItemView to its inflated layout: bind finds four child views by id and
 * stores each in the matching target field. It also attaches click listeners that pass taps on the
 * delete, cancel and confirm buttons to the target's handler methods. unbind nulls the same four
 * fields.
 */
package com.calrevel.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class DeleteSongbookItemView$$ViewBinder<T extends DeleteSongbookItemView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing, so the layout must
    // contain all four of these ids.
    view = finder.findRequiredView(source, R.id.buttonDeleteSongbook, "field 'deleteButton' and method 'onButtonDeleteClick'");
    target.deleteButton = finder.castView(view, R.id.buttonDeleteSongbook, "field 'deleteButton'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View clicked) {
          target.onButtonDeleteClick(clicked);
        }
      });

    view = finder.findRequiredView(source, R.id.buttonCancel, "field 'imageButtonCancel' and method 'onButtonCancelClick'");
    target.imageButtonCancel = finder.castView(view, R.id.buttonCancel, "field 'imageButtonCancel'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View clicked) {
          // The cancel and confirm handlers take no argument, unlike the delete handler, so the
          // clicked view is dropped here.
          target.onButtonCancelClick();
        }
      });

    view = finder.findRequiredView(source, R.id.buttonConfirm, "field 'imageButtonConfirm' and method 'onButtonConfirmClick'");
    target.imageButtonConfirm = finder.castView(view, R.id.buttonConfirm, "field 'imageButtonConfirm'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View clicked) {
          target.onButtonConfirmClick();
        }
      });

    // The confirm text gets no listener; the target only shows and animates it.
    view = finder.findRequiredView(source, R.id.textViewConfirm, "field 'textViewConfirm'");
    target.textViewConfirm = finder.castView(view, R.id.textViewConfirm, "field 'textViewConfirm'");

  }

  /**
   * Clears the fields only. The click listeners set in bind stay on the views and keep a
   * reference to target.
   */
  @Override public void unbind(T target) {
    target.deleteButton = null;
    target.imageButtonCancel = null;
    target.imageButtonConfirm = null;
    target.textViewConfirm = null;
  }
}
