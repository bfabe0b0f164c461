/*
 * Wires the list view with id android.R.id.list after the parent binder's bindings. Each item
 * click then calls the target's onListItemClick with the raw position, header row included. unbind
 * only delegates to the parent.
 */
package com.calrevel.ui.fragment.profile;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

public class ProfileDiscographyFragment$$ViewBinder<T extends ProfileDiscographyFragment> extends BaseProfileFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, android.R.id.list, "method 'onListItemClick'");
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onListItemClick(position);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);
    }
}
