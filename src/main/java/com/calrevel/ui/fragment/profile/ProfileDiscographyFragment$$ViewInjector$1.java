package com.calrevel.ui.fragment.profile;

import android.view.View;
import android.widget.AdapterView;

final class ProfileDiscographyFragment$$ViewInjector$1 implements AdapterView.OnItemClickListener {
    final ProfileDiscographyFragment target;

    ProfileDiscographyFragment$$ViewInjector$1(ProfileDiscographyFragment fragment) {
        this.target = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the raw position, header row included, on to onListItemClick.
        this.target.onListItemClick(position);
    }
}
