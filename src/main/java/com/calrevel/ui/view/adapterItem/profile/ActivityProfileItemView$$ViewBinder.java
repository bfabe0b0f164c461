package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

/**
 * Runs the base injector first, then binds the profile fields. imageViewProfile uses the same id
 * as the main image in the other item views.
 */
public class ActivityProfileItemView$$ViewInjector {
  public static void inject(Finder finder, final com.calrevel.ui.view.adapterItem.profile.ActivityProfileItemView target, Object source) {
    ActivityBaseItemView$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.a(source, 2131558479, "field 'textViewProfileTitle'");
    target.textViewProfileTitle = (TextView) view;
    view = finder.a(source, 2131558448, "field 'imageViewProfile'");
    target.imageViewProfile = (ImageView) view;
    view = finder.a(source, 2131558480, "field 'textViewInfo'");
    target.textViewInfo = (TextView) view;
  }

  /**
   * Clears the base fields, then its own.
   */
  public static void reset(com.calrevel.ui.view.adapterItem.profile.ActivityProfileItemView target) {
    ActivityBaseItemView$$ViewInjector.reset(target);
    target.textViewProfileTitle = null;
    target.imageViewProfile = null;
    target.textViewInfo = null;
  }
}
