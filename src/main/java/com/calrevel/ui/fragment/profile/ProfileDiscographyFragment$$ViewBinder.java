package com.calrevel.ui.fragment.profile;

import android.widget.AdapterView;

import butterknife.ButterKnife$Finder;

public class ProfileDiscographyFragment$$ViewInjector {
    /**
     * Binds the base fragment views first, then routes android.R.id.list item clicks to
     * onListItemClick.
     */
    public static void inject(ButterKnife$Finder finder, ProfileDiscographyFragment fragment, Object source) {
        BaseProfileFragment$$ViewInjector.inject(finder, fragment, source);
        ((AdapterView) finder.a(source, android.R.id.list, "method 'onListItemClick'")).setOnItemClickListener(new ProfileDiscographyFragment$$ViewInjector$1(fragment));
    }

    public static void reset(ProfileDiscographyFragment fragment) {
        BaseProfileFragment$$ViewInjector.reset(fragment);
    }
}
