package com.calrevel.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.ui.fragment.profile.ProfileFragment;

public class MusicProfileActivity extends BaseActivity {
    @Bind(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_fragment_activity);

        ButterKnife.bind(this);
        // A new fragment is created on every creation. replace swaps out any restored instance
        // instead of stacking a second one.
        ProfileFragment musicProfileFragment = new ProfileFragment();
        musicProfileFragment.setEditable2(true);
        musicProfileFragment.setTheme(R.style.JellyTheme);
        musicProfileFragment.setUser2(AuthHelper.getCurrentUser(this));
        getFragmentManager().beginTransaction().replace(R.id.fragment_container,musicProfileFragment).commit();
    }

}
