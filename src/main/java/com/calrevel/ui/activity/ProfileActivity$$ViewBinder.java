/*
 * Binds ProfileActivity's views, found by id in an inflated source, to the target's fields through
 * ButterKnife's Finder, and unbind clears them again. Every lookup here is required, so bind needs
 * a layout that holds all eleven ids, and unbind belongs after bind, once the views are no longer
 * used.
 */
package com.calrevel.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are bound in this fixed order, and the first missing id throws, which leaves every later
   * field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView fails with the given field name when the id is
    // absent, and castView turns the view into the field's declared type, failing with that name
    // on a mismatch.
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabLayout'");
    target.slidingTabLayout = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabLayout'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'imageViewAvatar'");
    target.imageViewAvatar = finder.castView(view, R.id.avatar, "field 'imageViewAvatar'");
    view = finder.findRequiredView(source, R.id.cover, "field 'imageViewCover'");
    target.imageViewCover = finder.castView(view, R.id.cover, "field 'imageViewCover'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // headerView and shadowView are plain View fields, so they take the found view with no cast.
    target.headerView = finder.findRequiredView(source, R.id.header, "field 'headerView'");
    target.shadowView = finder.findRequiredView(source, R.id.shadow, "field 'shadowView'");
    view = finder.findRequiredView(source, R.id.textViewInfo, "field 'textViewInfo'");
    target.textViewInfo = finder.castView(view, R.id.textViewInfo, "field 'textViewInfo'");
    view = finder.findRequiredView(source, R.id.progressBottom, "field 'progressBottom'");
    target.progressBottom = finder.castView(view, R.id.progressBottom, "field 'progressBottom'");
    // progressTop uses the framework id android.R.id.progress, not an app id.
    view = finder.findRequiredView(source, android.R.id.progress, "field 'progressTop'");
    target.progressTop = finder.castView(view, android.R.id.progress, "field 'progressTop'");
    view = finder.findRequiredView(source, R.id.buttonFollow, "field 'buttonFollow'");
    target.buttonFollow = finder.castView(view, R.id.buttonFollow, "field 'buttonFollow'");
  }

  /**
   * Nulls every bound view. The fields must not be used after this runs.
   */
  @Override public void unbind(T target) {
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
