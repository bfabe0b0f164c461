/*
 * Shows another user's profile read-only: the User parcelled under the "user" extra goes to a
 * non-editable ProfileFragment in R.id.container, and the user's name becomes the title.
 */
package com.calrevel.ui.activity.social;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.User;
import com.calrevel.ui.activity.BaseActivity;
import com.calrevel.ui.fragment.profile.ProfileFragment;

public class OtherUserProfileActivity extends BaseActivity {

    User user;
    ProfileFragment profileFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_user_profile_activity);

        // Callers must put a parcelled User under "user"; getName below dereferences it.
        user = getIntent().getParcelableExtra("user");

        ButterKnife.bind(this);

        profileFragment = new ProfileFragment();
        profileFragment.setEditable(false);
        profileFragment.setUser(user);
        setTitle(user.getName());

        getFragmentManager().beginTransaction().replace(R.id.container, profileFragment).commit();

        initViews();
    }

    private void initViews() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
