/*
 * Binds the list, progress bar and message text of SocialConversationListFragment to three
 * required ids and nulls all three on unbind; a missing id fails the bind, naming the quoted
 * field.
 */
package com.calrevel.ui.activity.social;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.ui.view.CircularProgressBar;

public class SocialConversationListFragment$$ViewBinder<T extends com.calrevel.ui.activity.social.SocialConversationListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.textViewMessage, "field 'textViewMessage'");
    target.textViewMessage = finder.castView(view, R.id.textViewMessage, "field 'textViewMessage'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.progressBar = null;
    target.textViewMessage = null;
  }
}
