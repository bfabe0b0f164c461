package com.calrevel.ui.view.adapterItem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

/**
 * Binds the three fields by view id. The id for imageView is the same one several other item views
 * use for their image.
 */
public class SongGridItem$$ViewInjector {
  public static void inject(Finder finder, final com.calrevel.ui.view.adapterItem.SongGridItem target, Object source) {
    View view;
    view = finder.a(source, 2131558489, "field 'textViewName'");
    target.textViewName = (TextView) view;
    view = finder.a(source, 2131558448, "field 'imageView'");
    target.imageView = (ImageView) view;
    view = finder.a(source, 2131558655, "field 'textViewChordCount'");
    target.textViewChordCount = (TextView) view;
  }

  /**
   * Clears every field that inject set. reload must not run after this.
   */
  public static void reset(com.calrevel.ui.view.adapterItem.SongGridItem target) {
    target.textViewName = null;
    target.imageView = null;
    target.textViewChordCount = null;
  }
}
