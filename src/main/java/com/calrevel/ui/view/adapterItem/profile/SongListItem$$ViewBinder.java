package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Both fields are required. textViewName shares its id with the other profile items.
 */
public class SongListItem$$ViewBinder<T extends SongListItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558489, "field 'textViewName'");
    target.textViewName = finder.castView(view, 2131558489, "field 'textViewName'");
    view = finder.findRequiredView(source, 2131558655, "field 'textViewChordCount'");
    target.textViewChordCount = finder.castView(view, 2131558655, "field 'textViewChordCount'");
  }

  @Override public void unbind(T target) {
    target.textViewName = null;
    target.textViewChordCount = null;
  }
}
