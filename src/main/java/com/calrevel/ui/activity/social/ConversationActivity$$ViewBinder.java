/*
 * Wires the conversation screen's six view fields to the activity and attaches its two click
 * handlers. bind looks up each view by id in source, casts it to the field's type and stores it on
 * target. The send button and the avatar also get listeners that call onButtonSendClick and
 * onImageAvatarClick. The quoted descriptions name the field and method in the error raised when a
 * required view is missing.
 */
package com.calrevel.ui.activity.social;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;
import com.calrevel.ui.view.CircularProgressBar;

public class ConversationActivity$$ViewBinder<T extends ConversationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.<RecyclerView>castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.<EditText>castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.buttonSend, "field 'buttonSend' and method 'onButtonSendClick'");
    target.buttonSend = finder.<ImageButton>castView(view, R.id.buttonSend, "field 'buttonSend'");
    // The debouncing listener ignores further clicks until the re-enable it posts to the main
    // thread has run, so a fast double tap sends once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onButtonSendClick();
      }
    });
    view = finder.findRequiredView(source, R.id.imageAvatar, "field 'imageViewAvatar' and method 'onImageAvatarClick'");
    target.imageViewAvatar = finder.<ImageView>castView(view, R.id.imageAvatar, "field 'imageViewAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onImageAvatarClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'textViewTitle'");
    target.textViewTitle = finder.<TextView>castView(view, R.id.title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.progress, "field 'circularProgressBar'");
    target.circularProgressBar = finder.<CircularProgressBar>castView(view, R.id.progress, "field 'circularProgressBar'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.editText = null;
    target.buttonSend = null;
    target.imageViewAvatar = null;
    target.textViewTitle = null;
    target.circularProgressBar = null;
  }
}
