/*
 * Shows the user's history through a fragment in the layout. A list passed in the intent under
 * historyList is shown as given along with its meta; otherwise the fragment loads the current
 * user's history itself.
 */
package com.calrevel.ui.activity;

import android.os.Bundle;

import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.rest.response.Meta;
import com.calrevel.ui.fragment.HistoryFragment;

import java.util.ArrayList;

public class HistoryActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);

        ArrayList historyList = getIntent().getParcelableArrayListExtra("historyList");
        Meta meta = getIntent().getParcelableExtra("meta");

        // The fragment must be in history_activity under history_fragment; it is looked up only
        // after setContentView has inflated that layout.
        HistoryFragment historyFragment = (HistoryFragment) getSupportFragmentManager().findFragmentById(R.id.history_fragment);
        setTitle(R.string.My_history);

        // Without a passed list the fragment loads the current user's history itself
        if (historyList == null) {
            historyFragment.loadHistory(AuthHelper.getCurrentUser(this));
        } else {
            historyFragment.showHistory(historyList, meta);
        }
    }


}
