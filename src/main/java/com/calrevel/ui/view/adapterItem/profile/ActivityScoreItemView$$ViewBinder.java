package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.calrevel.ui.view.InstrumentIconView;

/**
 * Runs the base injector first, then binds the five score fields. instrumentIconView uses the same
 * id as in SongbookScoreItemView.
 */
public class ActivityScoreItemView$$ViewInjector {
  public static void inject(Finder finder, final com.calrevel.ui.view.adapterItem.profile.ActivityScoreItemView target, Object source) {
    ActivityBaseItemView$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.a(source, 2131558484, "field 'textViewScoreTitle'");
    target.textViewScoreTitle = (TextView) view;
    view = finder.a(source, 2131558448, "field 'imageViewScore'");
    target.imageViewScore = (ImageView) view;
    view = finder.a(source, 2131558485, "field 'imageViewUser'");
    target.imageViewUser = (ImageView) view;
    view = finder.a(source, 2131558487, "field 'textViewUser'");
    target.textViewUser = (TextView) view;
    view = finder.a(source, 2131558486, "field 'instrumentIconView'");
    target.instrumentIconView = (InstrumentIconView) view;
  }

  /**
   * Clears the base fields first, then the five score fields.
   */
  public static void reset(com.calrevel.ui.view.adapterItem.profile.ActivityScoreItemView target) {
    ActivityBaseItemView$$ViewInjector.reset(target);
    target.textViewScoreTitle = null;
    target.imageViewScore = null;
    target.imageViewUser = null;
    target.textViewUser = null;
    target.instrumentIconView = null;
  }
}
