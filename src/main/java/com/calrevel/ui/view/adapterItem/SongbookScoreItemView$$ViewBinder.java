package com.calrevel.ui.view.adapterItem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.calrevel.ui.view.InstrumentIconView;

/**
 * Binds title, image, instrument icon and subtitle. The imageView and title ids are the same as
 * those used by the activity item views.
 */
public class SongbookScoreItemView$$ViewInjector {
  public static void inject(Finder finder, final com.calrevel.ui.view.adapterItem.SongbookScoreItemView target, Object source) {
    View view;
    view = finder.a(source, 2131558452, "field 'textViewTitle'");
    target.textViewTitle = (TextView) view;
    view = finder.a(source, 2131558448, "field 'imageView'");
    target.imageView = (ImageView) view;
    view = finder.a(source, 2131558486, "field 'instrumentIconView'");
    target.instrumentIconView = (InstrumentIconView) view;
    view = finder.a(source, 2131558499, "field 'textViewSubtitle'");
    target.textViewSubtitle = (TextView) view;
  }

  /**
   * Clears every field set by inject.
   */
  public static void reset(com.calrevel.ui.view.adapterItem.SongbookScoreItemView target) {
    target.textViewTitle = null;
    target.imageView = null;
    target.instrumentIconView = null;
    target.textViewSubtitle = null;
  }
}
