/*
 * Connects the views of an AuthFragment's layout to its fields and click handlers, and clears
 * those fields again. bind looks up each id in the given source through the Finder, casts the view
 * to the field's type and assigns it, and attaches a listener that forwards clicks to the matching
 * fragment method. unbind nulls the same twelve fields that bind assigned. bind must run before
 * the fragment reads any of these fields. The get-started, already-have-account and
 * forgot-password views are bound only for their clicks, so they have no field and nothing to
 * clear.
 */
package com.calrevel.ui.fragment.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class AuthFragment$$ViewBinder<T extends AuthFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if an id is missing from the layout, binding stops at that view, and
   * the quoted description names the field or method in the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed long enough to cast
    // it and attach its listener.
    View view;
    view = finder.findRequiredView(source, R.id.editTextPassword, "field 'editTextPassword'");
    target.editTextPassword = finder.castView(view, R.id.editTextPassword, "field 'editTextPassword'");
    view = finder.findRequiredView(source, R.id.editTextEmail, "field 'editTextEmail'");
    target.editTextEmail = finder.castView(view, R.id.editTextEmail, "field 'editTextEmail'");
    view = finder.findRequiredView(source, R.id.facebookButton, "field 'buttonFacebook' and method 'onButtonFacebookClick'");
    target.buttonFacebook = finder.castView(view, R.id.facebookButton, "field 'buttonFacebook'");
    // The debouncing listener drops a click that arrives while a previous click is still being
    // dispatched, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonFacebookClick();
      }
    });
    view = finder.findRequiredView(source, R.id.googleButton, "field 'buttonGoogle' and method 'onButtonGoogleSignInClick'");
    target.buttonGoogle = finder.castView(view, R.id.googleButton, "field 'buttonGoogle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The Google and login handlers receive the clicked view, while the other handlers take no
        // argument.
        target.onButtonGoogleSignInClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonClearEmail, "field 'buttonClearEmail' and method 'onButtonClearEmailClick'");
    target.buttonClearEmail = finder.castView(view, R.id.buttonClearEmail, "field 'buttonClearEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonClearEmailClick();
      }
    });
    view = finder.findRequiredView(source, R.id.animatedLogo, "field 'logoView'");
    target.logoView = finder.castView(view, R.id.animatedLogo, "field 'logoView'");
    view = finder.findRequiredView(source, R.id.buttonLogin, "field 'buttonLogin' and method 'onButtonLoginClick'");
    target.buttonLogin = finder.castView(view, R.id.buttonLogin, "field 'buttonLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonLoginClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.editTextBirthday, "field 'editTextBirthday'");
    target.editTextBirthday = finder.castView(view, R.id.editTextBirthday, "field 'editTextBirthday'");
    view = finder.findRequiredView(source, R.id.textViewSwitchMode, "field 'textViewSwitch' and method 'onButtonSwitchTextClick'");
    target.textViewSwitch = finder.castView(view, R.id.textViewSwitchMode, "field 'textViewSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonSwitchTextClick();
      }
    });
    // homePageScreenView is declared as a plain View, so the found view is assigned directly
    // without a cast.
    target.homePageScreenView = finder.findRequiredView(source, R.id.homepageScreenView, "field 'homePageScreenView'");
    view = finder.findRequiredView(source, R.id.imageGuitarBottom, "field 'imageGuitarBottom'");
    target.imageGuitarBottom = finder.castView(view, R.id.imageGuitarBottom, "field 'imageGuitarBottom'");
    view = finder.findRequiredView(source, R.id.imageGuitarTop, "field 'imageGuitarTop'");
    target.imageGuitarTop = finder.castView(view, R.id.imageGuitarTop, "field 'imageGuitarTop'");
    // This view has no field, so the only lasting link to it is the click listener.
    view = finder.findRequiredView(source, R.id.buttonGetStarted, "method 'onButtonGetStartedClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonGetStartedClick();
      }
    });
    view = finder.findRequiredView(source, R.id.alreadyAccountTextView, "method 'onButtonAlreadyHaveAccountClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonAlreadyHaveAccountClick();
      }
    });
    view = finder.findRequiredView(source, R.id.textViewForgetPassword, "method 'onButtonForgotPasswordClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonForgotPasswordClick();
      }
    });
  }

  /**
   * Only the field references are dropped here, and the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.editTextPassword = null;
    target.editTextEmail = null;
    target.buttonFacebook = null;
    target.buttonGoogle = null;
    target.buttonClearEmail = null;
    target.logoView = null;
    target.buttonLogin = null;
    target.editTextBirthday = null;
    target.textViewSwitch = null;
    target.homePageScreenView = null;
    target.imageGuitarBottom = null;
    target.imageGuitarTop = null;
  }
}
