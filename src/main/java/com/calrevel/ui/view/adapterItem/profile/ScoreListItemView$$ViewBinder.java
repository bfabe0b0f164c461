package com.calrevel.ui.view.adapterItem.profile;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.ui.view.InstrumentIconView;

/**
 * Only instrumentIconView gets a field label. setScore null-checks imageView, imageViewAvatar,
 * textViewUserName, textViewArtistName and textViewSongName. It dereferences textViewVisibility
 * and instrumentIconView directly.
 */
public class ScoreListItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calrevel.ui.view.adapterItem.profile.ScoreListItemView target, Object source) {
    target.imageView = (ImageView) finder.a(source, 2131558448);
    target.imageViewAvatar = (ImageView) finder.a(source, 2131558592);
    target.textViewUserName = (TextView) finder.a(source, 2131558487);
    target.textViewArtistName = (TextView) finder.a(source, 2131558617);
    target.textViewSongName = (TextView) finder.a(source, 2131558618);
    target.textViewVisibility = (TextView) finder.a(source, 2131558612);
    target.instrumentIconView = (InstrumentIconView) finder.a(source, 2131558613, "field 'instrumentIconView'");
  }

  /**
   * Nulls every view. setScore on a new score then throws at textViewVisibility.
   */
  public static void reset(com.calrevel.ui.view.adapterItem.profile.ScoreListItemView target) {
    target.imageView = null;
    target.imageViewAvatar = null;
    target.textViewUserName = null;
    target.textViewArtistName = null;
    target.textViewSongName = null;
    target.textViewVisibility = null;
    target.instrumentIconView = null;
  }
}
