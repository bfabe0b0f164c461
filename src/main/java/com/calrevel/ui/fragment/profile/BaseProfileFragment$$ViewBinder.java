/*
 * Connects a BaseProfileFragment to its layout: bind looks up the platform list, the text view and
 * the platform progress view by id and stores them in the fragment's fields.
 */
package com.calrevel.ui.fragment.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class BaseProfileFragment$$ViewBinder<T extends BaseProfileFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The list is stored as an AbsListView, so a layout may supply either a ListView or a grid
        // under this id.
        view = finder.findRequiredView(source, android.R.id.list, "field 'adapterView'");
        target.adapterView = finder.castView(view, android.R.id.list, "field 'adapterView'");
        view = finder.findRequiredView(source, R.id.tv_text, "field 'textView'");
        target.textView = finder.castView(view, R.id.tv_text, "field 'textView'");
        view = finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'");
        target.progressBar = finder.castView(view, android.R.id.progress, "field 'progressBar'");
    }

    /**
     * Clears the same three fields that bind sets.
     */
    @Override public void unbind(T target) {
        target.adapterView = null;
        target.textView = null;
        target.progressBar = null;
    }
}
