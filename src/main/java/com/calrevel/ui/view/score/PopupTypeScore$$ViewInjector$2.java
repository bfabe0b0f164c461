package com.calrevel.ui.view.score;

import android.view.View;

/**
 * Click handler on the staff button. It holds the popup and forwards each click.
 */
final class PopupTypeScore$$ViewInjector$2
        implements View.OnClickListener {
  final PopupTypeScore target;

  PopupTypeScore$$ViewInjector$2(PopupTypeScore target) {
    this.target = target;
  }

  public void onClick(View p0) {
    target.onButtonStaffClick(p0);
  }
}
