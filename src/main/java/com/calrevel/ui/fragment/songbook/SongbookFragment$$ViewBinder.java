/*
 * Binds the songbook screen's views from its inflated layout. bind looks up each required view by
 * id in source, casts it to the field's type and stores it on the target fragment. It also routes
 * clicks on the add button to onButtonAddClick. unbind sets the same six fields back to null.
 */
package com.calrevel.ui.fragment.songbook;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

// Generated code from Butter Knife. Do not modify!
public class SongbookFragment$$ViewBinder<T extends SongbookFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent from source, so the layout must hold every one
    // of these ids; the quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.slidingTabs, "field 'slidingTabLayout'");
    target.slidingTabLayout = finder.castView(view, R.id.slidingTabs, "field 'slidingTabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // The progress bar is found by the platform id android.R.id.progress rather than by an app id.
    view = finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, android.R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.stubLogin, "field 'stubLogin'");
    target.stubLogin = finder.castView(view, R.id.stubLogin, "field 'stubLogin'");
    // The add button is both stored in a field and given a click listener, so the description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.addButton, "field 'buttonAdd' and method 'onButtonAddClick'");
    target.buttonAdd = finder.castView(view, R.id.addButton, "field 'buttonAdd'");
    // The listener ignores the clicked view and calls the target, which is declared final so the
    // anonymous class can use it.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onButtonAddClick();
        }
      });
    view = finder.findRequiredView(source, R.id.stubEmpty, "field 'stubEmptySongbook'");
    target.stubEmptySongbook = finder.castView(view, R.id.stubEmpty, "field 'stubEmptySongbook'");
  }

  /**
   * Clears only the bound fields. Views inflated from stubs and buttonNewSongbook keep their
   * references.
   */
  @Override public void unbind(T target) {
    target.slidingTabLayout = null;
    target.viewPager = null;
    target.progressBar = null;
    target.stubLogin = null;
    target.buttonAdd = null;
    target.stubEmptySongbook = null;
  }
}
