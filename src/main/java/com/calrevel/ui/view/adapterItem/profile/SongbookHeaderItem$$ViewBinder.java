/*
 * Binds a songbook header's name and score-count text views, each required, and clears both on
 * unbind.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

/**
 * textViewName uses the same id as in SongListItem. The score-count view has its own id.
 */
public class SongbookHeaderItem$$ViewBinder<T extends SongbookHeaderItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewTitle, "field 'textViewName'");
    // A layout without textViewScoreCount makes bind throw, naming the field textViewScoreCount.
    view = finder.findRequiredView(source, R.id.textViewScoreCount, "field 'textViewScoreCount'");
    target.textViewScoreCount = finder.castView(view, R.id.textViewScoreCount, "field 'textViewScoreCount'");
  }

  /**
   * After unbind the target holds no view references, so code that touches these fields then gets
   * null.
   */
  @Override public void unbind(T target) {
    target.textViewName = null;
    target.textViewScoreCount = null;
  }
}
