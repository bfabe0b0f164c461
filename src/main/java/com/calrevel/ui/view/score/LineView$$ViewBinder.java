package com.calrevel.ui.view.score;

import android.view.TextureView;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.calrevel.R;
import com.calrevel.view.TickView;

public class LineView$$ViewInjector {

  /**
   * Both views are cast to their field types, so the ids must hold a TextureView and a TickView.
   */
  public static void inject(Finder finder, LineView target, Object source) {
    View a;
    a = finder.a(source, R.id.lineTextureView, "field 'lineTextureView'");
    target.lineTextureView = (TextureView) a;
    a = finder.a(source, R.id.playerScoreView, "field 'playerScoreView'");
    target.playerScoreView = (TickView) a;
  }

  /**
   * Clears both references that inject set.
   */
  public static void reset(LineView target) {
    target.lineTextureView = null;
    target.playerScoreView = null;
  }
}
