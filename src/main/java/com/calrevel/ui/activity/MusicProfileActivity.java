package com.calrevel.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.ImagePickedEvent;
import com.calrevel.bus.event.PermissionResultEvent;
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
        musicProfileFragment.setEditable(true);
        musicProfileFragment.setTheme(R.style.JellyTheme);
        musicProfileFragment.setUser(AuthHelper.getCurrentUser(this));
        getFragmentManager().beginTransaction().replace(R.id.fragment_container,musicProfileFragment).commit();
    }

    /**
     * The profile fragment starts the gallery and camera from this activity and hears the picked
     * image on the bus, under the request code it used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            BusProvider.getInstance().post(new ImagePickedEvent(requestCode, data.getData()));
        }
    }

    /**
     * A granted storage permission goes to the profile fragment on the bus, under the request code
     * it asked with.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            BusProvider.getInstance().post(new PermissionResultEvent(requestCode));
        }
    }
}
