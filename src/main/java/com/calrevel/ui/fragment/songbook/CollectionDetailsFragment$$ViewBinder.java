/*
 * Binds the songbook details layout to CollectionDetailsFragment: the score list, the progress bar
 * and the stub for the empty state, with no listeners. unbind clears the three fields.
 */
package com.calrevel.ui.fragment.songbook;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.ui.view.CircularProgressBar;

public class CollectionDetailsFragment$$ViewBinder<T extends CollectionDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.<RecyclerView>castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, android.R.id.progress, "field 'circularProgressBar'");
    target.circularProgressBar = finder.<CircularProgressBar>castView(view, android.R.id.progress, "field 'circularProgressBar'");
    // Only the stub is bound here. The views it inflates are looked up by the fragment later, when
    // the empty state is first shown.
    view = finder.findRequiredView(source, R.id.stubEmptySongbook, "field 'emptyViewStub'");
    target.emptyViewStub = finder.<ViewStub>castView(view, R.id.stubEmptySongbook, "field 'emptyViewStub'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.circularProgressBar = null;
    target.emptyViewStub = null;
  }
}
