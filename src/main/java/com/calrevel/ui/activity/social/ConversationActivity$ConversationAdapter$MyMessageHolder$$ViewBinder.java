/*
 * Binds the own-message row holder: bind finds the text and date views by id inside source and
 * stores them on the holder, failing with the quoted field description when one is missing, and
 * unbind clears both fields.
 */
package com.calrevel.ui.activity.social;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;

public class ConversationActivity$ConversationAdapter$MyMessageHolder$$ViewBinder<T extends ConversationActivity.ConversationAdapter.MyMessageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.<TextView>castView(view, R.id.text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.textDate, "field 'textViewDate'");
    target.textViewDate = finder.<TextView>castView(view, R.id.textDate, "field 'textViewDate'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.textViewDate = null;
  }
}
