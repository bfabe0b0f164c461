package com.calrevel.ui.fragment.profile;

import android.view.View;

/**
 * Binds the list, progress bar and info text of the dialog layout to the fragment's
 * package-visible fields. Each lookup is required and fails if its id is absent.
 */
public class ProfileSongDialogFragment$$ViewInjector {
  public static void inject(final butterknife.ButterKnife.Finder finder, final com.calrevel.ui.fragment.profile.ProfileSongDialogFragment target, Object source) {
    View view;
    // The list uses the platform id android.R.id.list. Clicks pass only the position on, and the
    // row id is ignored.
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView' and method 'onListItemClick'");
    target.listView = (android.widget.ListView) view;
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> parent,
          android.view.View itemView,
          int position,
          long id
        ) {
          target.onListItemClick(position);
        }
      });
    view = finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'");
    target.progressBar = (com.calrevel.ui.view.CircularProgressBar) view;
    view = finder.findRequiredView(source, com.calrevel.R.id.textView_info, "field 'textViewInfo'");
    target.textViewInfo = (android.widget.TextView) view;
  }

  /**
   * Drops the view references so the views can be released.
   */
  public static void reset(com.calrevel.ui.fragment.profile.ProfileSongDialogFragment target) {
    target.listView = null;
    target.progressBar = null;
    target.textViewInfo = null;
  }
}
