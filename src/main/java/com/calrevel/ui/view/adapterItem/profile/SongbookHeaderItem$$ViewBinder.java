package com.calrevel.ui.view.adapterItem.profile;

import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * textViewName uses the same id as in SongListItem. The score-count view has its own id.
 */
public class SongbookHeaderItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calrevel.ui.view.adapterItem.profile.SongbookHeaderItem target, Object source) {
    target.textViewName = (TextView) finder.a(source, 2131558489, "field 'textViewName'");
    target.textViewScoreCount = (TextView) finder.a(source, 2131558661, "field 'textViewScoreCount'");
  }

  public static void reset(com.calrevel.ui.view.adapterItem.profile.SongbookHeaderItem target) {
    target.textViewName = null;
    target.textViewScoreCount = null;
  }
}
