package com.calrevel.ui.view.score;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.calrevel.R;

public class PopupTempo$$ViewInjector {

  /**
   * The ids must hold a TextView and a SeekBar. PopupTempo's constructor dereferences both right
   * after this.
   */
  public static void inject(Finder finder, PopupTempo target, Object source) {
    View a;
    a = finder.a(source, R.id.textViewTempo, "field 'textViewTempo'");
    target.textViewTempo = (TextView) a;
    a = finder.a(source, R.id.seekBar, "field 'seekBar'");
    target.seekBar = (SeekBar) a;
  }

  /**
   * Clears both references that inject set.
   */
  public static void reset(PopupTempo target) {
    target.textViewTempo = null;
    target.seekBar = null;
  }
}
