/*
 * Hosts a new PrintsFragment in the fragment_container of the single-fragment layout and titles
 * the screen My prints.
 */
package com.calrevel.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.ui.fragment.PrintsFragment;

public class MyPrintsActivity extends BaseActivity {

    @Bind(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_fragment_activity);

        ButterKnife.bind(this);
        // getSupportActionBar is used without a null check, so an action bar must already be
        // present when onCreate runs.
        getSupportActionBar().setTitle(R.string.My_prints);

        // replace swaps any fragment already in the container for a new PrintsFragment.
        PrintsFragment printsFragment = new PrintsFragment();
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, printsFragment).commit();

    }

}
