/*
 * Connects the inflated private-info layout to a ProfilePrivateInfoView. bind looks up each
 * required child by id, stores six of them in the target's fields and routes clicks from six views
 * to the target's handler methods. unbind clears the same six fields again. bind can only succeed
 * on a layout that contains every one of these ids, because each lookup is required.
 */
package com.calrevel.ui.profile.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class ProfilePrivateInfoView$$ViewBinder<T extends ProfilePrivateInfoView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that names the quoted field or method when an id is
   * missing. The single local view is reused for each lookup that needs both a field and a click
   * listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewBirthday, "field 'textViewBirthday' and method 'onBirthdayTextClick'");
    target.textViewBirthday = finder.castView(view, R.id.textViewBirthday, "field 'textViewBirthday'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before clicks are enabled again,
    // so a rapid double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onBirthdayTextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.radioMale, "field 'buttonMale' and method 'onButtonMaleClick'");
    target.buttonMale = finder.castView(view, R.id.radioMale, "field 'buttonMale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onButtonMaleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.radioFemale, "field 'buttonFemale' and method 'onButtonFemaleClick'");
    target.buttonFemale = finder.castView(view, R.id.radioFemale, "field 'buttonFemale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onButtonFemaleClick();
      }
    });
    // These three views are only stored in fields, and their clicks are not handled here.
    target.textViewFirstName = finder.castView(finder.findRequiredView(source, R.id.firstNameTextView, "field 'textViewFirstName'"), R.id.firstNameTextView, "field 'textViewFirstName'");
    target.textViewLastName = finder.castView(finder.findRequiredView(source, R.id.lastNameTextView, "field 'textViewLastName'"), R.id.lastNameTextView, "field 'textViewLastName'");
    target.textViewTitle = finder.castView(finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'"), R.id.textViewTitle, "field 'textViewTitle'");
    ((View) finder.findRequiredView(source, R.id.buttonEditFirstName, "method 'onButtonEditClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onButtonEditClick();
      }
    });
    ((View) finder.findRequiredView(source, R.id.buttonEditLastName, "method 'onButtonEditLastNameClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onButtonEditLastNameClick();
      }
    });
    ((View) finder.findRequiredView(source, R.id.buttonEditBirthday, "method 'onButtonEditBirthdayClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onButtonEditBirthdayClick();
      }
    });
  }

  /**
   * Only the stored fields are set to null, and the click listeners attached in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.textViewBirthday = null;
    target.buttonMale = null;
    target.buttonFemale = null;
    target.textViewFirstName = null;
    target.textViewLastName = null;
    target.textViewTitle = null;
  }
}
