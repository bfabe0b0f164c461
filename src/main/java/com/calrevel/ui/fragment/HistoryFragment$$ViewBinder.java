/*
 * Connects the views of a HistoryFragment layout to its fields and list clicks. bind looks up each
 * required view by id in source, casts it and stores it on target, and forwards list item clicks
 * to the fragment's onItemClick. unbind clears the same five fields.
 */
package com.calrevel.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.calrevel.R;

public class HistoryFragment$$ViewBinder<T extends HistoryFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the click method that depend on this
        // view, for the Finder's error when the list is missing from the layout.
        view = finder.findRequiredView(source, android.R.id.list, "field 'listView' and method 'onItemClick'");
        target.listView = finder.castView(view, android.R.id.list, "field 'listView'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(
                            AdapterView<?> parent,
                            View itemView,
                            int position,
                            long id
                    ) {
                        // Only the row position is forwarded; the fragment resolves the History
                        // from its own adapter.
                        target.onItemClick(position);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.viewStub_login, "field 'viewStubLogin'");
        target.viewStubLogin = finder.castView(view, R.id.viewStub_login, "field 'viewStubLogin'");
        view = finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'");
        target.progressBar = finder.castView(view, android.R.id.progress, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.progress_bottom, "field 'progressBottom'");
        target.progressBottom = finder.castView(view, R.id.progress_bottom, "field 'progressBottom'");
        view = finder.findRequiredView(source, R.id.textView_info, "field 'textViewInfo'");
        target.textViewInfo = finder.castView(view, R.id.textView_info, "field 'textViewInfo'");
    }

    /**
     * Pairs with bind so the fragment keeps no references to views of a destroyed layout.
     */
    @Override public void unbind(T target) {
        target.listView = null;
        target.viewStubLogin = null;
        target.progressBar = null;
        target.progressBottom = null;
        target.textViewInfo = null;
    }
}
