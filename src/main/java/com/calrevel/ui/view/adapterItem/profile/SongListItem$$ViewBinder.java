package com.calrevel.ui.view.adapterItem.profile;

import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Both fields are required. textViewName shares its id with the other profile items.
 */
public class SongListItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.calrevel.ui.view.adapterItem.profile.SongListItem target, Object source) {
    target.textViewName = (TextView) finder.a(source, 2131558489, "field 'textViewName'");
    target.textViewChordCount = (TextView) finder.a(source, 2131558655, "field 'textViewChordCount'");
  }

  public static void reset(com.calrevel.ui.view.adapterItem.profile.SongListItem target) {
    target.textViewName = null;
    target.textViewChordCount = null;
  }
}
