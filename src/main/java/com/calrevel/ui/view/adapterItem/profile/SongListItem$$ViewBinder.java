/*
 * Binds a song row's title and chord-count text views, both required, and clears them on unbind.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

/**
 * Both fields are required. textViewName shares its id with the other profile items.
 */
public class SongListItem$$ViewBinder<T extends SongListItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewTitle, "field 'textViewName'");
    // The chord count is found under textViewChordsNumber, the same id the grid song item binds.
    view = finder.findRequiredView(source, R.id.textViewChordsNumber, "field 'textViewChordCount'");
    target.textViewChordCount = finder.castView(view, R.id.textViewChordsNumber, "field 'textViewChordCount'");
  }

  /**
   * Only the fields are set to null; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.textViewName = null;
    target.textViewChordCount = null;
  }
}
