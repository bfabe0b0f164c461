package com.calrevel.ui.view.score;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;

import com.calrevel.R;

public class PopupFretboard$$ViewInjector {

  /**
   * Each button is stored and gets its own forwarder, so a handler's view argument is always its
   * own button. The ids must hold Buttons or the cast throws.
   */
  public static void inject(Finder finder, PopupFretboard target, Object source) {
    View a;
    a = finder.a(source, R.id.buttonPiano, "field 'buttonPiano' and method 'onButtonPianoClick'");
    target.buttonPiano = (Button) a;
    a.setOnClickListener(
      new PopupFretboard$$ViewInjector$1(target)
    );
    a = finder.a(source, R.id.buttonGuitare, "field 'buttonGuitare' and method 'onButtonGuitarClick'");
    target.buttonGuitare = (Button) a;
    a.setOnClickListener(
      new PopupFretboard$$ViewInjector$2(target)
    );
    a = finder.a(source, R.id.buttonNone, "field 'buttonNone' and method 'onButtonNoneClick'");
    target.buttonNone = (Button) a;
    a.setOnClickListener(
      new PopupFretboard$$ViewInjector$3(target)
    );
    a = finder.a(source, R.id.buttonTab, "field 'buttonTab' and method 'onButtonTabClick'");
    target.buttonTab = (Button) a;
    a.setOnClickListener(
      new PopupFretboard$$ViewInjector$4(target)
    );
  }

  /**
   * Clears only the fields. The click listeners set by inject stay attached to the buttons.
   */
  public static void reset(PopupFretboard target) {
    target.buttonPiano = null;
    target.buttonGuitare = null;
    target.buttonNone = null;
    target.buttonTab = null;
  }
}
