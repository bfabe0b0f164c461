/*
 * Binds SongbookListFragment's list, progress bar and empty-state stub by id and stores them on
 * the target. It forwards list item clicks as a position to onListItemClick. unbind nulls those
 * three fields again.
 */
package com.calrevel.ui.fragment.songbook;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

// Generated code from Butter Knife. Do not modify!
public class SongbookListFragment$$ViewBinder<T extends SongbookListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list and the progress bar use the platform ids android.R.id.list and
    // android.R.id.progress, so the layout must declare those ids.
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView' and method 'onListItemClick'");
    target.listView = finder.castView(view, android.R.id.list, "field 'listView'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        // Only the position p2 is passed on; it indexes the list's own adapter, which is what
        // onListItemClick reads from.
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onListItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, android.R.id.progress, "field 'circularProgressBar'");
    target.circularProgressBar = finder.castView(view, android.R.id.progress, "field 'circularProgressBar'");
    view = finder.findRequiredView(source, R.id.stubEmptySongbook, "field 'emptyViewStub'");
    target.emptyViewStub = finder.castView(view, R.id.stubEmptySongbook, "field 'emptyViewStub'");
  }

  /**
   * Clears the bound fields only; emptyView, textViewInfo and buttonDelete are not touched.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.circularProgressBar = null;
    target.emptyViewStub = null;
  }
}
