/*
 * Binds the grid, progress bar and message text of SocialCommunityFragment, and wires the
 * add-person button to onButtonAddPersoClick. Every lookup is required, so a layout missing any of
 * the four ids fails at bind time, and the quoted field or method name shows up in the error.
 * unbind clears the three view fields but leaves the click listener on the button.
 */
package com.calrevel.ui.activity.social;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.ui.view.gridview.GridRecyclerView;

public class SocialCommunityFragment$$ViewBinder<T extends com.calrevel.ui.activity.social.SocialCommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'gridRecyclerView'");
    target.gridRecyclerView = finder.castView(view, R.id.recyclerView, "field 'gridRecyclerView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.textViewMessage, "field 'textViewMessage'");
    target.textViewMessage = finder.castView(view, R.id.textViewMessage, "field 'textViewMessage'");
    view = finder.findRequiredView(source, R.id.buttonAddPerson, "method 'onButtonAddPersoClick'");
    // The debouncing listener guards against a quick double tap launching two share intents.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonAddPersoClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.gridRecyclerView = null;
    target.progressBar = null;
    target.textViewMessage = null;
  }
}
