/*
 * Binds the songbook picker's list and progress bar to AddVideoToSongbookDialogFragment and routes
 * list item clicks to the fragment. unbind clears both fields.
 */
package com.calrevel.ui.fragment.songbook;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.calrevel.ui.view.CircularProgressBar;

public class AddVideoToSongbookDialogFragment$$ViewBinder<T extends AddVideoToSongbookDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView' and method 'onItemClick'");
    target.listView = finder.<ListView>castView(view, android.R.id.list, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the clicked row position is passed on; the parent view, the row view and the row
          // id are dropped.
          target.onItemClick(p2);
        }
      });
    // The progress bar must also be present in the layout, because findRequiredView rejects a
    // missing id.
    view = finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'");
    target.progressBar = finder.<CircularProgressBar>castView(view, android.R.id.progress, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.progressBar = null;
  }
}
