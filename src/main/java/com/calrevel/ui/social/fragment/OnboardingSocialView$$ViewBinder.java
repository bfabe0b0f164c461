/*
 * Wires OnboardingSocialView to its layout. bind looks up the pager and the page indicator by id
 * in the given source and stores them on the target, and unbind sets both fields back to null.
 */
package com.calrevel.ui.social.fragment;

import butterknife.ButterKnife;

import com.calrevel.R;

public class OnboardingSocialView$$ViewBinder<T extends OnboardingSocialView>
      implements ButterKnife.ViewBinder<T>
{
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
   {
      // findRequiredView fails with the quoted field description when the id is missing from the
      // layout. castView then converts the found view to the field's declared type.
      target.viewPager =
            finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"),
                                        R.id.viewPager,
                                        "field 'viewPager'");
      target.indicator =
            finder.castView(finder.findRequiredView(source, R.id.pagerIndicator, "field 'indicator'"),
                                                  R.id.pagerIndicator,
                                                  "field 'indicator'");
   }

   @Override public void unbind(T target)
   {
      target.viewPager = null;
      target.indicator = null;
   }
}
