package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

/**
 * Binds the shared fields and makes a click on buttonLike call onButtonLikeClick. Subclass
 * injectors run this before binding their own fields.
 */
public class ActivityBaseItemView$$ViewInjector {
  public static void inject(Finder finder, final com.calrevel.ui.view.adapterItem.profile.ActivityBaseItemView target, Object source) {
    View view;
    view = finder.a(source, 2131558452, "field 'textViewTitle'");
    target.textViewTitle = (TextView) view;
    view = finder.a(source, 2131558478, "field 'textViewTime'");
    target.textViewTime = (TextView) view;
    view = finder.a(source, 2131558483, "field 'buttonLike' and method 'onButtonLikeClick'");
    target.buttonLike = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onButtonLikeClick();
        }
      });
    view = finder.a(source, 2131558481, "field 'textViewLikeCount'");
    target.textViewLikeCount = (TextView) view;
    view = finder.a(source, 2131558482, "field 'textViewCommentsCount'");
    target.textViewCommentsCount = (TextView) view;
  }

  /**
   * Nulls the shared fields. The click listener stays on the button.
   */
  public static void reset(com.calrevel.ui.view.adapterItem.profile.ActivityBaseItemView target) {
    target.textViewTitle = null;
    target.textViewTime = null;
    target.buttonLike = null;
    target.textViewLikeCount = null;
    target.textViewCommentsCount = null;
  }
}
