/*
 * Connects the username layout to a ProfileUsernameView. bind stores the username and title text
 * views in the target's fields and routes clicks on the edit button, which gets no field, to
 * onButtonEditUsernameClick. unbind clears the two fields.
 */
package com.calrevel.ui.profile.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class ProfileUsernameView$$ViewBinder<T extends ProfileUsernameView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.textViewUsername = finder.castView(finder.findRequiredView(source, R.id.usernameTextView, "field 'textViewUsername'"), R.id.usernameTextView, "field 'textViewUsername'");
    target.textViewTitle = finder.castView(finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'"), R.id.textViewTitle, "field 'textViewTitle'");
    ((View) finder.findRequiredView(source, R.id.buttonEditUsername, "method 'onButtonEditUsernameClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onButtonEditUsernameClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.textViewUsername = null;
    target.textViewTitle = null;
  }
}
