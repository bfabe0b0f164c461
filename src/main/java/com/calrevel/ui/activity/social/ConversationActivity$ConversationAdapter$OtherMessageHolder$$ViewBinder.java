/*
 * Binds the row holder for messages from other users. bind looks up the text, date, avatar image
 * and username views by id inside source, casts each to its field type and stores it on the
 * holder, failing with the quoted description when a view is missing. There are no click handlers;
 * unbind clears all four fields.
 */
package com.calrevel.ui.activity.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;

public class ConversationActivity$ConversationAdapter$OtherMessageHolder$$ViewBinder<T extends ConversationActivity.ConversationAdapter.OtherMessageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.<TextView>castView(view, R.id.text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.textDate, "field 'textViewDate'");
    target.textViewDate = finder.<TextView>castView(view, R.id.textDate, "field 'textViewDate'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.<ImageView>castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.textViewUsername, "field 'usernameText'");
    target.usernameText = finder.<TextView>castView(view, R.id.textViewUsername, "field 'usernameText'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.textViewDate = null;
    target.imageView = null;
    target.usernameText = null;
  }
}
