/*
 * Connects an ArtistGridFragment to the views of its layout. bind looks up four required views by
 * id, assigns them to the fragment's fields and forwards grid item clicks to the fragment; unbind
 * clears those fields again.
 */
package com.calrevel.ui.fragment.artist;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.calrevel.R;

public class ArtistGridFragment$$ViewBinder<T extends ArtistGridFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same view fills gridView and receives the click listener, so the cast to AdapterView
        // below relies on the grid id naming an AdapterView.
        view = finder.findRequiredView(source, R.id.grid, "field 'gridView' and method 'onGridItemListClick'");
        target.gridView = finder.castView(view, R.id.grid, "field 'gridView'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        // Only the position reaches the fragment; the parent, the item view and
                        // the row id are dropped.
                        target.onGridItemListClick(position);
                    }
                });
        view = finder.findRequiredView(source, R.id.pb_bottom, "field 'progressBottom'");
        target.progressBottom = finder.castView(view, R.id.pb_bottom, "field 'progressBottom'");
        // android.R.id.progress is a platform id, unlike the app ids used for the other three
        // views.
        view = finder.findRequiredView(source, android.R.id.progress, "field 'progressBar'");
        target.progressBar = finder.castView(view, android.R.id.progress, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'textViewInfo'");
        target.textViewInfo = finder.castView(view, R.id.tv_info, "field 'textViewInfo'");
    }

    /**
     * Clears every field that bind assigns, so the fragment keeps no reference to the old views.
     */
    @Override public void unbind(T target) {
        target.gridView = null;
        target.progressBottom = null;
        target.progressBar = null;
        target.textViewInfo = null;
    }
}
