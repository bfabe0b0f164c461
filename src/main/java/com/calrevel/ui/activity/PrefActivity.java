/*
 * Hosts PrefFragment in a screen that reports RESULT_OK whenever it closes and leaves with the
 * fade_in and slide_out_bottom animations.
 */
package com.calrevel.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.calrevel.R;
import com.calrevel.ui.score.PrefFragment;

public class PrefActivity extends ActionBarActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pref_activity);
        // Added only on first creation; after a recreation the fragment manager restores the
        // fragment, so adding it again would stack a second one.
        if (savedInstanceState == null) {
            PrefFragment prefFragment = new PrefFragment();
            getFragmentManager().beginTransaction().add(R.id.container, prefFragment).commit();
        }
    }

    @Override
    public void finish()
    {
        // The result must be set before finish, which hands it to the caller.
        setResult(RESULT_OK);
        super.finish();
        // Called right after finish, so these animations replace the default closing transition.
        overridePendingTransition(R.anim.fade_in, R.anim.slide_out_bottom);
    }
}
