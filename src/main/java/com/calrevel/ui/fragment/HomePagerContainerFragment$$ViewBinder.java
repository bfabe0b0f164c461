/*
 * Connects a HomePagerContainerFragment to its tab strip (id tabs) and view pager by id. bind
 * stores both in the fragment's fields and unbind sets both fields back to null.
 */
package com.calrevel.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.calrevel.R;

public class HomePagerContainerFragment$$ViewBinder<T extends HomePagerContainerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'"), R.id.tabs, "field 'tabLayout'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
