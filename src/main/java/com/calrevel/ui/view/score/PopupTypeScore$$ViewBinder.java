package com.calrevel.ui.view.score;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;

import com.calrevel.R;

public class PopupTypeScore$$ViewInjector {

  /**
   * Each button gets its own forwarder. The ids must hold Buttons or the cast throws.
   */
  public static void inject(Finder finder, PopupTypeScore target, Object source) {
    View a;
    a = finder.a(source, R.id.buttonBoth, "field 'buttonBoth' and method 'onButtonBothClick'");
    target.buttonBoth = (Button) a;
    a.setOnClickListener(
      new PopupTypeScore$$ViewInjector$1(target)
    );
    a = finder.a(source, R.id.buttonStaff, "field 'buttonStaff' and method 'onButtonStaffClick'");
    target.buttonStaff = (Button) a;
    a.setOnClickListener(
      new PopupTypeScore$$ViewInjector$2(target)
    );
    a = finder.a(source, R.id.buttonTab, "field 'buttonTab' and method 'onButtonTabClick'");
    target.buttonTab = (Button) a;
    a.setOnClickListener(
      new PopupTypeScore$$ViewInjector$3(target)
    );
  }

  /**
   * Clears only the fields. The click listeners stay attached to the buttons.
   */
  public static void reset(PopupTypeScore target) {
    target.buttonBoth = null;
    target.buttonStaff = null;
    target.buttonTab = null;
  }
}
