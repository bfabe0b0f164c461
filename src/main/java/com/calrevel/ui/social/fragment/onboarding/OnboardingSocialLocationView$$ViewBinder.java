/*
 * Wires OnboardingSocialLocationView to its layout. bind stores the confirmation container on the
 * target and attaches click listeners to the allow, no, continue and go-back buttons, each calling
 * the matching target method. unbind clears only the container field; the listeners stay on the
 * button views.
 */
package com.calrevel.ui.social.fragment.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class OnboardingSocialLocationView$$ViewBinder<T extends OnboardingSocialLocationView>
      implements ButterKnife.ViewBinder<T>
{
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
   {
      target.confirmationContainer =
            finder.findRequiredView(source, R.id.confirmationContainer,
                                           "field 'confirmationContainer'");
      // Reused for each button, since only the listener needs the view, not the target.
      View view;
      view = finder.findRequiredView(source, R.id.allowButton, "method 'onButtonAllowClick'");
      // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
      // thread, so a quick double tap calls the target method once.
      view.setOnClickListener(new DebouncingOnClickListener()
      {
         @Override public void doClick(View p0)
         {
            target.onButtonAllowClick();
         }
      });
      view = finder.findRequiredView(source, R.id.noButton, "method 'onButtonNoClick'");
      view.setOnClickListener(new DebouncingOnClickListener()
      {
         @Override public void doClick(View p0)
         {
            target.onButtonNoClick();
         }
      });
      // Each required lookup names the method in its description, which appears in the error when
      // the id is missing from the layout.
      view =
            finder.findRequiredView(source, R.id.continueButton, "method 'onButtonContinueClick'");
      view.setOnClickListener(new DebouncingOnClickListener()
      {
         @Override public void doClick(View p0)
         {
            target.onButtonContinueClick();
         }
      });
      view =
            finder.findRequiredView(source, R.id.buttonGoBack, "method 'onButtonGoBackToSoloClick'");
      view.setOnClickListener(new DebouncingOnClickListener()
      {
         @Override public void doClick(View p0)
         {
            target.onButtonGoBackToSoloClick();
         }
      });
   }

   @Override public void unbind(T target)
   {
      target.confirmationContainer = null;
   }
}
