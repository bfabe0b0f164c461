package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

/**
 * Binds textViewTitle, the only field. reset clears it again.
 */
public class ActivitiesListItem$$ViewInjector {
  public static void inject(Finder finder, final com.calrevel.ui.view.adapterItem.profile.ActivitiesListItem target, Object source) {
    View view;
    view = finder.a(source, 2131558452, "field 'textViewTitle'");
    target.textViewTitle = (TextView) view;
  }

  public static void reset(com.calrevel.ui.view.adapterItem.profile.ActivitiesListItem target) {
    target.textViewTitle = null;
  }
}
