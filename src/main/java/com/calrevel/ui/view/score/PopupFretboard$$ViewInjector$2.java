package com.calrevel.ui.view.score;

import android.view.View;

/**
 * Click handler on the guitar button. It holds the popup and forwards each click.
 */
final class PopupFretboard$$ViewInjector$2
        implements View.OnClickListener {
  final PopupFretboard target;

  PopupFretboard$$ViewInjector$2(PopupFretboard target) {
    this.target = target;
  }

  public void onClick(View p0) {
    target.onButtonGuitarClick(p0);
  }
}
