package com.calrevel.ui.fragment.songbook;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife$Finder;

import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.ui.view.FloatingButton;
import com.calrevel.ui.view.SlidingTabLayout;

// Generated code from Butter Knife. Do not modify!
public class SongbookFragment$$ViewInjector {
  /**
   * Binds views by resource id into the target's package-private fields, which is why those fields
   * are not private. A click on buttonAdd is forwarded to onButtonAddClick.
   */
  public static void inject(ButterKnife$Finder finder, final SongbookFragment target, Object source) {
    View view;
    view = finder.a(source, 2131558589, "field 'slidingTabLayout'");
    target.slidingTabLayout = (SlidingTabLayout) view;
    view = finder.a(source, 2131558588, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.a(source, android.R.id.progress, "field 'progressBar'");
    target.progressBar = (CircularProgressBar) view;
    view = finder.a(source, 2131558533, "field 'stubLogin'");
    target.stubLogin = (ViewStub) view;
    view = finder.a(source, 2131558656, "field 'buttonAdd' and method 'onButtonAddClick'");
    target.buttonAdd = (FloatingButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onButtonAddClick();
        }
      });
    view = finder.a(source, 2131558657, "field 'stubEmptySongbook'");
    target.stubEmptySongbook = (ViewStub) view;
  }

  /**
   * Clears only the injected fields. Views inflated from stubs and buttonNewSongbook keep their
   * references.
   */
  public static void reset(SongbookFragment target) {
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.progressBar = null;
    target.stubLogin = null;
    target.buttonAdd = null;
    target.stubEmptySongbook = null;
  }
}
