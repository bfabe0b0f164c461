/*
 * Wires SocialPagerFragment to its inflated layout. bind finds the view pager and the tab layout
 * by id in the given source and stores them on the target. unbind sets both fields back to null so
 * the fragment holds no reference to an old view hierarchy.
 */
package com.calrevel.ui.social.fragment;

import butterknife.ButterKnife;

import com.calrevel.R;

public class SocialPagerFragment$$ViewBinder<T extends SocialPagerFragment>
      implements ButterKnife.ViewBinder<T>
{
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
   {
      target.viewPager =
            finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"),
                                        R.id.viewPager,
                                        "field 'viewPager'");
      target.tabLayout =
            finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'"),
                                        R.id.tabs,
                                        "field 'tabLayout'");
   }

   @Override public void unbind(T target)
   {
      target.viewPager = null;
      target.tabLayout = null;
   }
}
