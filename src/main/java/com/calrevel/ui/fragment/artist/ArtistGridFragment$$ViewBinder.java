package com.calrevel.ui.fragment.artist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.calrevel.R;
import com.calrevel.ui.view.CircularProgressBar;

/**
 * Assigns the fragment's view fields and sets the grid's item click listener. Each cast throws
 * ClassCastException if the layout holds a view of another type under that id.
 */
public class ArtistGridFragment$$ViewInjector {
    public static void inject(final Finder finder, final ArtistGridFragment target, Object source) {
        View view;
        view = finder.a(source, R.id.grid, "field 'gridView' and method 'onGridItemListClick'");
        target.gridView = (GridView) view;
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        // The position is passed unchanged and then indexes gridAdapter.getItem,
                        // so gridAdapter must be set before any click.
                        target.onGridItemListClick(position);
                    }
                });
        target.progressBottom = (CircularProgressBar) finder.a(source, R.id.pb_bottom, "field 'progressBottom'");
        target.progressBar = (CircularProgressBar) finder.a(source, android.R.id.progress, "field 'progressBar'");
        target.textViewInfo = (TextView) finder.a(source, R.id.tv_info, "field 'textViewInfo'");
    }

    /**
     * Clears every field that inject assigns, so the fragment keeps no reference to the old views.
     */
    public static void reset(ArtistGridFragment target) {
        target.gridView = null;
        target.progressBottom = null;
        target.progressBar = null;
        target.textViewInfo = null;
    }
}
