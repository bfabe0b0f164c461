/*
 * Search-user screen that inflates its layout and binds the search field and list; pressing back
 * plays the exit transition where the platform supports it.
 */
package com.calrevel.ui.activity.social;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.ui.activity.BaseActivity;
import com.calrevel.utils.VersionUtils;

public class SearchUserActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.editTexSearch)
    EditText editText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_user_activity);

        ButterKnife.bind(this);
    }

    @Override
    public void onBackPressed() {
        // Where transitions are supported, finishing after the transition lets the return
        // animation run instead of closing at once.
        if(VersionUtils.supportsTransitions()) {
            supportFinishAfterTransition();
        } else {
            super.onBackPressed();
        }
    }

}
