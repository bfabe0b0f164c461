package com.calrevel.ui.social.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.LocationGrantedEvent;
import com.calrevel.bus.event.SoloRequestedEvent;
import com.calrevel.model.User;
import com.calrevel.ui.social.fragment.onboarding.OnboardingSocialLocationView;
import com.calrevel.ui.social.fragment.onboarding.OnboardingSocialPictureUploadView;
import com.calrevel.ui.social.fragment.onboarding.OnboardingSocialVideoView;
import com.calrevel.ui.view.CirclePageIndicator;
import com.calrevel.utils.DeviceUtils;
import com.squareup.otto.Subscribe;

/**
 * Full-screen social onboarding overlay holding a pager of video, optional location and picture
 * pages. It removes itself from its parent through dismiss() when the user saves or goes back to
 * solo.
 */
public class OnboardingSocialView extends RelativeLayout
      implements OnboardingSocialLocationView.OnboardingSocialLocationListener,
                 OnboardingSocialPictureUploadView.OnboardingSocialPictureUploadListener
{


   public OnboardingSocialView(Context context)
   {
      super(context);
   }

   public OnboardingSocialView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   public OnboardingSocialView(Context context, AttributeSet attrs, int defStyleAttr)
   {
      super(context, attrs, defStyleAttr);
   }

   @Override protected void onFinishInflate()
   {
      super.onFinishInflate();
      // Binding must run first, because viewPager and indicator stay null until it does.
      ButterKnife.bind(this);
      viewPager.setAdapter(new OnboardingPagerAdapter(getContext()));

      indicator.setViewPager(viewPager);
   }

   @Override protected void onAttachedToWindow()
   {
      super.onAttachedToWindow();
      user = AuthHelper.getCurrentUser(getContext());
      // Paired with unregister in onDetachedFromWindow. Keep them balanced, since the bus rejects
      // unregistering an object it does not hold.
      BusProvider.getInstance().register(this);
   }

   @Override protected void onDetachedFromWindow()
   {
      super.onDetachedFromWindow();
      // Dropped on detach so the view stops holding the activity. setActivity must be called again
      // after reattaching.
      activity = null;
      BusProvider.getInstance().unregister(this);
   }

   /**
    * Call this before the picture page is created, because the adapter passes the current value to
    * that page when it builds it.
    */
   public void setActivity(Activity activity)
   {
      this.activity = activity;
   }

   @Bind(R.id.viewPager) ViewPager viewPager;
   @Bind(R.id.pagerIndicator) CirclePageIndicator indicator;
   User user;
   Activity activity;



   /**
    * Pages are 0 video, 1 location and 2 picture. If location permission was already granted when
    * the adapter was built, the location page is left out and position 1 shows the picture page.
    * The permission is read only once, so a later grant does not change the page count.
    */
   public class OnboardingPagerAdapter extends PagerAdapter
   {
      Context context;
      Boolean hasLocationPermission;
      int cachedCount;

      public OnboardingPagerAdapter(Context context)
      {
         this.context = context;
         checkLocationPermission();
      }

      @Override public Object instantiateItem(ViewGroup container, int position)
      {
         // the location page is skipped when the permission is already granted
         if (hasLocationPermission && position > 0)
         {
            position++;
         }
         View view = null;
         switch (position)
         {
            case 1:
               OnboardingSocialLocationView locationView =
                     OnboardingSocialLocationView.create(container, context);
               locationView.setListener(OnboardingSocialView.this);
               view = locationView;
               container.addView(view);
               break;
            case 2:
               OnboardingSocialPictureUploadView pictureView =
                     OnboardingSocialPictureUploadView.create(container, context);
               pictureView.setActivity(activity);
               pictureView.setListener(OnboardingSocialView.this);
               view = pictureView;
               container.addView(view);
               break;
            default:
               OnboardingSocialVideoView videoView =
                     OnboardingSocialVideoView.inflate2(container, context);
               videoView.setListener(new OnboardingSocialVideoView.OnSkipListener()
               {
                  @Override public void onSkip()
                  {
                     // ViewPager clamps the index, so skipping from the last page stays on that
                     // page.
                     viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                  }
               });
               view = videoView;
               container.addView(view);
               break;
         }

         return view;
      }

      @Override public int getCount()
      {
         // Zero means the count has not been computed yet. After the first call the count is
         // fixed.
         if (cachedCount > 0)
         {
            return cachedCount;
         }

         // With permission granted this gives 2 pages (video, picture); otherwise it gives 3.
         cachedCount = checkLocationPermission() ? 2 : 3;
         return cachedCount;
      }

      @Override public void destroyItem(ViewGroup container, int position, Object view)
      {
         container.removeView((View) view);
      }

      @Override public boolean isViewFromObject(View view, Object o)
      {
         return view == o;
      }

      private boolean checkLocationPermission()
      {
         // Cached after the first check; a null Boolean means the permission has not been checked
         // yet.
         if (hasLocationPermission == null)
         {
            hasLocationPermission =
                  ContextCompat.checkSelfPermission(context,
                                                    Manifest.permission.ACCESS_FINE_LOCATION)
                  == PackageManager.PERMISSION_GRANTED;
         }
         return hasLocationPermission;
      }
   }

   @Override public void onSaved()
   {
      dismiss();
   }

   @Override public void onGoBackToSolo()
   {
      dismiss();
      BusProvider.getInstance().post(new SoloRequestedEvent());
   }


   @TargetApi(21)
   public void dismiss()
   {
      // Returns early if the view is already removed, so a call after removal does nothing.
      if (getParent() == null)
      {
         return;
      }
      // Captured now so the end listener removes the view from this same parent.
      final ViewGroup parent = (ViewGroup) getParent();

      if (DeviceUtils.supportsCircularReveal())
      {
         // The radius is the view's diagonal, so a circle centred on the top-right corner covers
         // the whole view. For example, 1080x1920 gives about 2203 px, which the reveal then
         // shrinks to 0.
         double a = Math.pow(getHeight(), 2);
         double b = Math.pow(getWidth(), 2);
         double radius = Math.sqrt(a + b);

         Animator anim = ViewAnimationUtils.createCircularReveal(this,
                                                                 getWidth(),
                                                                 0,
                                                                 (float) radius,
                                                                 0);
         anim.addListener(new AnimatorListenerAdapter()
         {
            @Override public void onAnimationEnd(Animator animation)
            {
               super.onAnimationEnd(animation);
               // Removing the view triggers onDetachedFromWindow, which unregisters it from the
               // bus.
               parent.removeView(OnboardingSocialView.this);
            }
         });
         anim.setDuration(300);
         anim.start();
      }
      else
      {
         // Fade out on older devices
         ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
         objectAnimator.setDuration(300);
         objectAnimator.addListener(new AnimatorListenerAdapter()
         {
            @Override public void onAnimationEnd(Animator animation)
            {
               super.onAnimationEnd(animation);
               parent.removeView(OnboardingSocialView.this);
            }
         });
         objectAnimator.start();
      }
   }


   @Subscribe
   public void onLocationGranted(LocationGrantedEvent event)
   {
      if (viewPager != null)
      {
         // Moves past the location page once the permission is granted.
         viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
      }
   }
}
