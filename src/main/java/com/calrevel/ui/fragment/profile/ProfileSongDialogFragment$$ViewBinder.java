/*
 * Connects ProfileSongDialogFragment's three view fields to views found in a source by ID, sends
 * list clicks to the fragment, and sets the fields back to null on unbind. bind must run before
 * the fragment touches those fields, and after unbind they are null again.
 */
package com.calrevel.ui.fragment.profile;

import android.view.View;

import butterknife.ButterKnife;

public class ProfileSongDialogFragment$$ViewBinder<T extends ProfileSongDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the ID is absent, so the bound layout
    // must contain all three views.
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView' and method 'onListItemClick'");
    target.listView = finder.castView(view, android.R.id.list, "field 'listView'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> parent,
          android.view.View itemView,
          int position,
          long id
        ) {
          // Only the position reaches the fragment; the parent, row view and id are dropped.
          target.onListItemClick(position);
        }
      });
    view = finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, android.R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, com.calrevel.R.id.textView_info, "field 'textViewInfo'");
    target.textViewInfo = finder.castView(view, com.calrevel.R.id.textView_info, "field 'textViewInfo'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.progressBar = null;
    target.textViewInfo = null;
  }
}
