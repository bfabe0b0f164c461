/*
 * Connects a BrowseArtistFragment to its layout. bind finds the platform list view, assigns it to
 * listViewLetter and sends each item click to onLetterClick; unbind clears the field.
 */
package com.calrevel.ui.fragment.artist;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

public class BrowseArtistFragment$$ViewBinder<T extends BrowseArtistFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, android.R.id.list, "field 'listViewLetter' and method 'onLetterClick'");
        target.listViewLetter = finder.castView(view, android.R.id.list, "field 'listViewLetter'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        // Only the row position is passed on; the fragment maps it to a letter
                        // itself.
                        target.onLetterClick(position);
                    }
                });
    }

    @Override public void unbind(T target) {
        target.listViewLetter = null;
    }
}
