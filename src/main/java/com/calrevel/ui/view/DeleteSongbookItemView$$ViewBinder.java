package com.calrevel.ui.view;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class DeleteSongbookItemView$$ViewInjector {

  /**
   * Binds each child by id, then routes its clicks to the matching handler. textViewConfirm gets
   * no listener.
   */
  public static void inject(Finder finder, final com.calrevel.ui.view.DeleteSongbookItemView target, Object source) {
    View view;
    view = finder.a(source, 2131558501, "field 'deleteButton' and method 'onButtonDeleteClick'");
    target.deleteButton = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View clicked) {
          // Only this handler receives the clicked view.
          target.onButtonDeleteClick(clicked);
        }
      });

    view = finder.a(source, 2131558503, "field 'imageButtonCancel' and method 'onButtonCancelClick'");
    target.imageButtonCancel = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View clicked) {
          target.onButtonCancelClick();
        }
      });

    view = finder.a(source, 2131558504, "field 'imageButtonConfirm' and method 'onButtonConfirmClick'");
    target.imageButtonConfirm = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View clicked) {
          target.onButtonConfirmClick();
        }
      });

    view = finder.a(source, 2131558502, "field 'textViewConfirm'");
    target.textViewConfirm = (android.widget.TextView) view;

  }

  /**
   * Clears the fields only. The click listeners set in inject stay on the views and keep a
   * reference to target.
   */
  public static void reset(DeleteSongbookItemView target) {
    target.deleteButton = null;
    target.imageButtonCancel = null;
    target.imageButtonConfirm = null;
    target.textViewConfirm = null;
  }
}
