package com.calrevel.ui.view.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.calrevel.R;

public class ProfileUserGridItem$$ViewInjector {

  /**
   * Each view found is cast to its field's type, so the view under each id must be of that type or
   * the cast throws.
   */
  public static void inject(Finder finder, ProfileUserGridItem target, Object source) {
    View a;
    a = finder.a(source, R.id.imageView, "field 'imageView'");
    target.imageView = (ImageView) a;
    a = finder.a(source, R.id.textViewName, "field 'textViewName'");
    target.textViewName = (TextView) a;
    a = finder.a(source, R.id.textViewPoint, "field 'textViewPoint'");
    target.textViewPoint = (TextView) a;
  }

  /**
   * Clears the three references that inject set.
   */
  public static void reset(ProfileUserGridItem target) {
    target.imageView = null;
    target.textViewName = null;
    target.textViewPoint = null;
  }
}
