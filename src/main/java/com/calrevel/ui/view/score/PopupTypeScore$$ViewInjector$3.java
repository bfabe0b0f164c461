package com.calrevel.ui.view.score;

import android.view.View;

/**
 * Click handler on the tab button. It holds the popup and forwards each click.
 */
final class PopupTypeScore$$ViewInjector$3
        implements View.OnClickListener {
  final PopupTypeScore target;

  PopupTypeScore$$ViewInjector$3(PopupTypeScore target) {
    this.target = target;
  }

  public void onClick(View p0) {
    target.onButtonTabClick(p0);
  }
}
