/*
 * Shows three social tabs (community, conversations and the user's own profile) in a ViewPager
 * linked to a TabLayout. onCreateView inflates and binds the layout, links pager and tabs in both
 * directions and installs a fragment state adapter. It then applies the app font to each tab
 * title. The adapter creates a new fragment for each position the pager asks for.
 */
package com.calrevel.ui.social.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.ui.activity.social.SocialCommunityFragment;
import com.calrevel.ui.activity.social.SocialConversationListFragment;
import com.calrevel.ui.fragment.BaseFragment;
import com.calrevel.ui.fragment.profile.ProfileFragment;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class SocialPagerFragment extends BaseFragment
{


   @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      View view = inflater.inflate(R.layout.social_pager_fragment, container, false);

      ButterKnife.bind(this, view);

      // Pager swipes update the selected tab, and the next line makes tab taps move the pager, so
      // the two stay in step.
      viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

      tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
      // Child fragment managers exist from API 17 on.
      viewPager.setAdapter(new SocialPagerAdapter(getActivity(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
              ? getChildFragmentManager() : getFragmentManager()));
      // Starts on the community tab.
      viewPager.setCurrentItem(0);

      // Applies only to the tab views present at this point; tabs added later keep the default
      // font.
      setupTabFonts();

      return view;
   }

   private void setupTabFonts()
   {
      Typeface typeFace = TypefaceUtils.load(getActivity().getAssets(), getActivity().getString(R.string.font_calrevel));

      // The first child of the TabLayout is taken as the strip holding one view per tab.
      ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
      for (int j = 0; j < vg.getChildCount(); j++)
      {
         // Each tab view must be a ViewGroup whose child at index 1 is a TextView, or the casts
         // and the setTypeface call fail.
         ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
         // the tab title is the second child of each tab view
         ((TextView) vgTab.getChildAt(1)).setTypeface(typeFace);
      }
   }

   @Bind(R.id.viewPager) ViewPager viewPager;
   @Bind(R.id.tabs) TabLayout tabLayout;

   public class SocialPagerAdapter extends FragmentStatePagerAdapter
   {

      Context context;

      public SocialPagerAdapter(Context context, FragmentManager fm)
      {
         super(fm);
         this.context = context;
      }

      /**
       * Positions 0 to 2 each get a new fragment. The profile page is set up as editable, with the
       * light theme and the signed-in user read through the stored context. The default branch
       * returns null but is not reached while getCount is 3.
       */
      @Override public Fragment getItem(int i)
      {
         BaseFragment fragment = null;
         switch (i)
         {
            case 0:
               fragment = new SocialCommunityFragment();
               break;
            case 1:
               fragment = new SocialConversationListFragment();
               break;
            case 2:
               ProfileFragment profileFragment = new ProfileFragment();
               profileFragment.setEditable(true);
               profileFragment.setTheme(R.style.JellyTheme_Light);
               profileFragment.setUser(AuthHelper.getCurrentUser(context));
               fragment = profileFragment;
               break;
            default:
               break;
         }

         return fragment;
      }

      /**
       * Must match the number of cases handled in getItem.
       */
      @Override public int getCount()
      {
         return 3;
      }
   }
}
