package com.calrevel.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.calrevel.R;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.ui.view.SlidingTabLayout;
import com.calrevel.ui.view.profile.CoverImageView;

public class ProfileActivity$$ViewInjector {
  public static void inject(Finder finder, final ProfileActivity target, Object source) {
    target.viewPager = (ViewPager) finder.a(source, R.id.pager, "field 'viewPager'");
    target.slidingTabLayout = (SlidingTabLayout) finder.a(source, R.id.sliding_tabs, "field 'slidingTabLayout'");
    target.imageViewAvatar = (ImageView) finder.a(source, R.id.avatar, "field 'imageViewAvatar'");
    target.imageViewCover = (CoverImageView) finder.a(source, R.id.cover, "field 'imageViewCover'");
    target.toolbar = (Toolbar) finder.a(source, R.id.toolbar, "field 'toolbar'");
    target.headerView = finder.a(source, R.id.header, "field 'headerView'");
    target.shadowView = finder.a(source, R.id.shadow, "field 'shadowView'");
    target.textViewInfo = (TextView) finder.a(source, R.id.textViewInfo, "field 'textViewInfo'");
    target.progressBottom = (CircularProgressBar) finder.a(source, R.id.progressBottom, "field 'progressBottom'");
    // progressTop uses the framework id android.R.id.progress, not an app id.
    target.progressTop = (CircularProgressBar) finder.a(source, android.R.id.progress, "field 'progressTop'");
    target.buttonFollow = (Button) finder.a(source, R.id.buttonFollow, "field 'buttonFollow'");
  }

  /**
   * Nulls every injected view. The fields must not be used after this runs.
   */
  public static void reset(ProfileActivity target) {
    target.viewPager = null;
    target.slidingTabLayout = null;
    target.imageViewAvatar = null;
    target.imageViewCover = null;
    target.toolbar = null;
    target.headerView = null;
    target.shadowView = null;
    target.textViewInfo = null;
    target.progressBottom = null;
    target.progressTop = null;
    target.buttonFollow = null;
  }
}
