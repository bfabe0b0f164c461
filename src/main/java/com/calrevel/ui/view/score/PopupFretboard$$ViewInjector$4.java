package com.calrevel.ui.view.score;

import android.view.View;

/**
 * Click handler on the tab button. It holds the popup and forwards each click.
 */
final class PopupFretboard$$ViewInjector$4
        implements View.OnClickListener {
  final PopupFretboard target;

  PopupFretboard$$ViewInjector$4(PopupFretboard target) {
    this.target = target;
  }

  public void onClick(View p0) {
    target.onButtonTabClick(p0);
  }
}
