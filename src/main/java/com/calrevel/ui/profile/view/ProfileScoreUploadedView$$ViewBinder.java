/*
 * Connects the uploaded-scores layout to a ProfileScoreUploadedView. bind stores five required
 * child views in the target's fields and routes clicks on buttonMore to onButtonMore. One of these
 * is the progress bar, found under the platform id android.R.id.progress. unbind clears the same
 * five fields.
 */
package com.calrevel.ui.profile.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;
import com.calrevel.ui.view.CircularProgressBar;

public class ProfileScoreUploadedView$$ViewBinder<T extends ProfileScoreUploadedView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id fails binding with the quoted field name in the error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.textViewTitle = finder.castView(finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'"), R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.buttonMore, "field 'buttonMore' and method 'onButtonMore'");
    target.buttonMore = finder.castView(view, R.id.buttonMore, "field 'buttonMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onButtonMore();
      }
    });
    target.textViewError = finder.castView(finder.findRequiredView(source, R.id.textViewError, "field 'textViewError'"), R.id.textViewError, "field 'textViewError'");
    // Cast to CircularProgressBar, so the view under this id must be of that type.
    target.progressBar = finder.castView(finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'"), android.R.id.progress, "field 'progressBar'");
  }

  /**
   * Only the fields are cleared, and the More button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.textViewTitle = null;
    target.buttonMore = null;
    target.textViewError = null;
    target.progressBar = null;
  }
}
