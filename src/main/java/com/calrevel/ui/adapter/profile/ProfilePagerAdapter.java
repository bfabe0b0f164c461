/*
 * Supplies the profile screen's pager with one fragment per tab. The ProfileDisplayer decides how
 * many tabs exist, what each position holds and what the titles are. getItem creates the fragment
 * for a tab kind, gives it the activity as listener, records it in a map of ScrollTabHolders keyed
 * by position, and passes on the scroll listener if one was set. The scroll listener is handed
 * over only when a fragment is created, so it must be set before the pager creates its fragments
 * or they will not receive it.
 */
package com.calrevel.ui.adapter.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.calrevel.ui.activity.ProfileActivity;
import com.calrevel.ui.displayer.ProfileDisplayer;
import com.calrevel.ui.fragment.profile.BaseProfileFragment;
import com.calrevel.ui.fragment.profile.ProfileActivitiesFragment;
import com.calrevel.ui.fragment.profile.ProfileDiscographyFragment;
import com.calrevel.ui.fragment.profile.ProfileFollowsFragment;
import com.calrevel.ui.fragment.profile.ProfileScoresFragment;
import com.calrevel.ui.fragment.profile.ProfileSongbookFragment;
import com.calrevel.ui.fragment.profile.ProfileVideosFragment;
import com.calrevel.ui.fragment.profile.ScrollTabHolder;

public class ProfilePagerAdapter extends FragmentPagerAdapter
{
  ProfileActivity activity;
  private ScrollTabHolder listener;
  ProfileDisplayer profileDisplayer;
  /**
   * getItem and put fill this map keyed by page position; callers read it through
   * getScrollTabHolders.
   */
  private SparseArrayCompat<ScrollTabHolder> scrollTabHolders;
  
  public ProfilePagerAdapter(ProfileActivity activity, ProfileDisplayer profileDisplayer)
  {
    super(activity.getSupportFragmentManager());
    this.activity = activity;
    this.profileDisplayer = profileDisplayer;
    this.scrollTabHolders = new SparseArrayCompat();
  }
  
  public int getCount()
  {
    return this.profileDisplayer.getTabCount();
  }
  
  public Fragment getItem(int position)
  {
    BaseProfileFragment fragment;
    Bundle bundle;
    switch (this.profileDisplayer.profileTabForPosition(position))
    {
    case ProfileDisplayer.TAB_SONGS: 
      fragment = BaseProfileFragment.newInstance(ProfileDiscographyFragment.class, position, this.profileDisplayer);
      break;
    case ProfileDisplayer.TAB_SCORE: 
      fragment = BaseProfileFragment.newInstance(ProfileScoresFragment.class, position, this.profileDisplayer);
      break;
    case ProfileDisplayer.TAB_VIDEO: 
      fragment = ProfileVideosFragment.newInstance(ProfileVideosFragment.class, position, this.profileDisplayer);
      break;
    case ProfileDisplayer.TAB_FOLLOWER: 
      // The follower and following tabs share ProfileFollowsFragment and differ only in the
      // "typefollows" argument.
      bundle = new Bundle();
      bundle.putInt("typefollows", ProfileFollowsFragment.TYPE_FOLLOWER);
      fragment = ProfileFollowsFragment.newInstance(ProfileFollowsFragment.class, position, this.profileDisplayer, bundle);
      break;
    case ProfileDisplayer.TAB_FOLLOWING: 
      bundle = new Bundle();
      bundle.putInt("typefollows", ProfileFollowsFragment.TYPE_FOLLOWING);
      fragment = ProfileFollowsFragment.newInstance(ProfileFollowsFragment.class, position, this.profileDisplayer, bundle);
      break;
    case ProfileDisplayer.TAB_SONGBOOK: 
      fragment = ProfileSongbookFragment.newInstance(ProfileSongbookFragment.class, position, this.profileDisplayer);
      break;
    // Any tab kind not matched above gets ProfileActivitiesFragment.
    default: 
      fragment = ProfileActivitiesFragment.newInstance(ProfileActivitiesFragment.class, position, this.profileDisplayer);
      break;
    }
    fragment.setListener(this.activity);
    this.scrollTabHolders.put(position, fragment);
    if (this.listener != null) {
      fragment.setScrollTabHolder(this.listener);
    }
    return fragment;
  }
  
  public CharSequence getPageTitle(int position)
  {
    // The titles array is indexed by position, so it needs at least getCount entries.
    return this.profileDisplayer.getTabTitles(this.activity)[position];
  }
  
  public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders()
  {
    return this.scrollTabHolders;
  }
  
  public String makeFragmentTag(int viewId, int index)
  {
    // This builds the "android:switcher:<viewId>:<id>" format that FragmentPagerAdapter uses to
    // tag its fragments. With the default item id, which equals the position, it names the
    // fragment already attached for that page.
    return "android:switcher:" + viewId + ":" + index;
  }
  
  public void put(int position, ScrollTabHolder holder)
  {
    if (this.scrollTabHolders == null) {
      this.scrollTabHolders = new SparseArrayCompat();
    }
    this.scrollTabHolders.put(position, holder);
  }
  
  public void setTabHolderScrollingContent(ScrollTabHolder listener)
  {
    this.listener = listener;
  }
}
