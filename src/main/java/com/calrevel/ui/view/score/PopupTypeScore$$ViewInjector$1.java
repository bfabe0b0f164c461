package com.calrevel.ui.view.score;

import android.view.View;

/**
 * Click handler on the both button. It holds the popup and forwards each click.
 */
final class PopupTypeScore$$ViewInjector$1
        implements View.OnClickListener {
  final PopupTypeScore target;

  PopupTypeScore$$ViewInjector$1(PopupTypeScore target) {
    this.target = target;
  }

  public void onClick(View p0) {
    target.onButtonBothClick(p0);
  }
}
