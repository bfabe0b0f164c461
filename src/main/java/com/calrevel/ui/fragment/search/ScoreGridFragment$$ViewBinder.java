package com.calrevel.ui.fragment.search;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.ui.view.common.ObservableGridView;

public class ScoreGridFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ScoreGridFragment target, Object source) {
    View view;
    // Only gridView is assigned. Item clicks are wired in onCreateView.
    view = finder.a(source, 2131558492, "field 'gridView'");
    target.gridView = (ObservableGridView) view;
  }

  /**
   * gridAdapter is not cleared here.
   */
  public static void reset(ScoreGridFragment target) {
    target.gridView = null;
  }
}
