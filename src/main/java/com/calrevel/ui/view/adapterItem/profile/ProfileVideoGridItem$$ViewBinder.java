package com.calrevel.ui.view.adapterItem.profile;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Assigns the card's views by resource id. The first id is also used for textViewName in
 * SongListItem and SongbookHeaderItem.
 */
public class ProfileVideoGridItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calrevel.ui.view.adapterItem.profile.ProfileVideoGridItem target, Object source) {
    target.textViewName = (TextView) finder.a(source, 2131558489, "field 'textViewName'");
    target.imageView = (ImageView) finder.a(source, 2131558448, "field 'imageView'");
    target.textViewViewCount = (TextView) finder.a(source, 2131558668, "field 'textViewViewCount'");
  }

  /**
   * After reset, any setVideo call that reaches reload throws, because every field is null again.
   */
  public static void reset(com.calrevel.ui.view.adapterItem.profile.ProfileVideoGridItem target) {
    target.textViewName = null;
    target.imageView = null;
    target.textViewViewCount = null;
  }
}
