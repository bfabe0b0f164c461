package com.calrevel.ui.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.calrevel.R;
import com.calrevel.ui.view.CircularProgressBar;

/**
 * Binds the fragment's views by id. The fields are package-private so this class can assign them
 * directly.
 */
public class HistoryFragment$$ViewInjector {
    public static void inject(Finder finder, final HistoryFragment target, Object source) {
        View view;
        // Item clicks on the list pass only the position to the fragment's onItemClick.
        view = finder.a(source, android.R.id.list, "field 'listView' and method 'onItemClick'");
        target.listView = (ListView) view;
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent,
                            View itemView,
                            int position,
                            long id
                    ) {
                        target.onItemClick(position);
                    }
                }
        );
        target.viewStubLogin = (ViewStub) finder.a(source, R.id.viewStub_login, "field 'viewStubLogin'");
        target.progressBar = (CircularProgressBar) finder.a(source, android.R.id.progress, "field 'progressBar'");
        target.progressBottom = (CircularProgressBar) finder.a(source, R.id.progress_bottom, "field 'progressBottom'");
        target.textViewInfo = (TextView) finder.a(source, R.id.textView_info, "field 'textViewInfo'");
    }

    /**
     * Clears every bound field, so the fragment must not use these views after this runs.
     */
    public static void reset(HistoryFragment target) {
        target.listView = null;
        target.viewStubLogin = null;
        target.progressBar = null;
        target.progressBottom = null;
        target.textViewInfo = null;
    }
}
