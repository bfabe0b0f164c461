package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

/**
 * Binds name, image and date. The name and image ids match those bound in SongGridItem.
 */
public class AlbumHeaderItem$$ViewInjector {
  public static void inject(Finder finder, final com.calrevel.ui.view.adapterItem.profile.AlbumHeaderItem target, Object source) {
    View view;
    view = finder.a(source, 2131558489, "field 'textViewName'");
    target.textViewName = (TextView) view;
    view = finder.a(source, 2131558448, "field 'imageView'");
    target.imageView = (ImageView) view;
    view = finder.a(source, 2131558490, "field 'textViewDate'");
    target.textViewDate = (TextView) view;
  }

  /**
   * Clears all three fields set by inject.
   */
  public static void reset(com.calrevel.ui.view.adapterItem.profile.AlbumHeaderItem target) {
    target.textViewName = null;
    target.imageView = null;
    target.textViewDate = null;
  }
}
