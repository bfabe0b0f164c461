package com.calrevel.ui.fragment.artist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

/**
 * Assigns listViewLetter and sends row taps to onLetterClick. The row position indexes letters
 * directly.
 */
public class BrowseArtistFragment$$ViewInjector {
    public static void inject(final Finder finder, final BrowseArtistFragment target, Object source) {
        View view;
        view = finder.a(source, android.R.id.list, "field 'listViewLetter' and method 'onLetterClick'");
        target.listViewLetter = (ListView) view;
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                        target.onLetterClick(position);
                    }
                });
    }

    /**
     * Only the list is bound, so only the list is cleared.
     */
    public static void reset(BrowseArtistFragment target) {
        target.listViewLetter = null;
    }
}
