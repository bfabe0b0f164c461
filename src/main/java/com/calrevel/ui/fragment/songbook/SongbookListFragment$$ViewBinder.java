package com.calrevel.ui.fragment.songbook;

import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import butterknife.ButterKnife$Finder;

import com.calrevel.ui.view.CircularProgressBar;

// Generated code from Butter Knife. Do not modify!
public class SongbookListFragment$$ViewInjector {
  /**
   * The list's item click passes the clicked position to onListItemClick. Views are looked up by
   * resource id.
   */
  public static void inject(ButterKnife$Finder finder, final SongbookListFragment target, Object source) {
    View view;
    view = finder.a(source, android.R.id.list, "field 'listView' and method 'onListItemClick'");
    target.listView = (ListView) view;
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onListItemClick(p2);
        }
      });
    view = finder.a(source, android.R.id.progress, "field 'circularProgressBar'");
    target.circularProgressBar = (CircularProgressBar) view;
    view = finder.a(source, 2131558662, "field 'emptyViewStub'");
    target.emptyViewStub = (ViewStub) view;
  }

  /**
   * Clears the injected fields only; emptyView, textViewInfo and buttonDelete are not touched.
   */
  public static void reset(SongbookListFragment target) {
    target.listView = null;
    target.circularProgressBar = null;
    target.emptyViewStub = null;
  }
}
