/*
 * Asks the user for fine location permission as one onboarding page. Allow requests the permission
 * from the hosting activity. No fades in a confirmation panel, whose Continue button fades it out
 * and asks again. Go back hands off to the listener. Tracking events are logged for the allow and
 * refuse choices.
 */
package com.calrevel.ui.social.fragment.onboarding;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.JellyApp;
import com.calrevel.R;

public class OnboardingSocialLocationView extends RelativeLayout
{
   public OnboardingSocialLocationView(Context context)
   {
      super(context);
   }

   public OnboardingSocialLocationView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   public OnboardingSocialLocationView(Context context, AttributeSet attrs, int defStyleAttr)
   {
      super(context, attrs, defStyleAttr);
   }

   /**
    * Inflates without attaching so the pager adapter can add the view itself. The layout root must
    * be this class for the cast to hold.
    */
   public static OnboardingSocialLocationView create(ViewGroup container, Context context)
   {
      return (OnboardingSocialLocationView) LayoutInflater.from(context)
                                                          .inflate(R.layout.onboarding_social_location_view,
                                                                   container,
                                                                   false);
   }

   @Override protected void onFinishInflate()
   {
      super.onFinishInflate();
      ButterKnife.bind(this);
   }

   @Bind(R.id.confirmationContainer) View confirmationContainer;

   /**
    * The view's context is cast to Activity, so this page only works when inflated with an
    * activity context. The permission result is delivered to that activity, not to this view.
    */
   @OnClick(R.id.allowButton) public void onButtonAllowClick()
   {
      JellyApp.trackEvent(getContext(), "allow location");
      ActivityCompat.requestPermissions((Activity) getContext(),
                                        new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                                        97 + 1);
   }

   @OnClick(R.id.noButton) public void onButtonNoClick()
   {
      JellyApp.trackEvent(getContext(), "refuse location");

      // Alpha is set to zero before the panel becomes visible, so it does not flash fully opaque
      // before the fade begins.
      confirmationContainer.setAlpha(0);
      confirmationContainer.setVisibility(View.VISIBLE);

      ObjectAnimator animator = ObjectAnimator.ofFloat(confirmationContainer, "alpha", 0f, 1f);
      animator.setDuration(500);
      animator.start();
   }

   @OnClick(R.id.continueButton) public void onButtonContinueClick()
   {
      // Fades from full opacity, as left by onButtonNoClick. It sets the panel to GONE when the
      // fade ends so the hidden panel no longer takes touches.
      ObjectAnimator animator = ObjectAnimator.ofFloat(confirmationContainer, "alpha", 1f, 0f);
      animator.setDuration(500);
      animator.addListener(new AnimatorListenerAdapter()
      {
         @Override public void onAnimationEnd(Animator animation)
         {
            confirmationContainer.setVisibility(View.GONE);
         }
      });
      animator.start();

      // Requests the permission again at once, while the fade is still running. This also logs
      // another allow location event.
      onButtonAllowClick();
   }

   public void setListener(OnboardingSocialLocationListener listener)
   {
      this.listener = listener;
   }

   /**
    * Does nothing when no listener is set; the pager adapter sets OnboardingSocialView as the
    * listener.
    */
   @OnClick(R.id.buttonGoBack) public void onButtonGoBackToSoloClick()
   {
      if (listener != null)
      {
         listener.onGoBackToSolo();
      }
   }

   /**
    * Set by setListener and null until then.
    */
   OnboardingSocialLocationListener listener;

   public interface OnboardingSocialLocationListener
   {
      void onGoBackToSolo();
   }
}
