/*
 * Shows a list of uploaded scores handed over in the intent, passing the scoreList, meta and user
 * extras to the fragment declared in the layout.
 */
package com.calrevel.ui.activity;

import android.os.Bundle;

import com.calrevel.R;
import com.calrevel.rest.response.Meta;
import com.calrevel.ui.fragment.ScoreUploadedListFragment;

import java.util.ArrayList;

public class ScoreListActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_list_activity);

        ArrayList scoreList = getIntent().getParcelableArrayListExtra("scoreList");
        Meta meta = getIntent().getParcelableExtra("meta");
        // The fragment comes from the layout, so this lookup works only after setContentView has
        // run.
        ScoreUploadedListFragment scoreFragment = (ScoreUploadedListFragment)
                getSupportFragmentManager().findFragmentById(R.id.score_fragment);
        setTitle(R.string.Uploaded_score);

        scoreFragment.onPageLoaded(scoreList, meta);
        scoreFragment.setUser(getIntent().getParcelableExtra("user"));
    }
}
