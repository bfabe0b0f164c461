/*
 * Binds a list of artists to grid cells through ArtistGridItemView and tells an optional listener
 * whenever the last cell is bound. addArtist appends more artists to the held list and refreshes
 * the grid, and clear empties that list.
 */
package com.calrevel.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevel.R;
import com.calrevel.model.Artist;
import com.calrevel.ui.view.adapterItem.ArtistGridItemView;

import java.util.ArrayList;

public class ArtistGridAdapter extends BaseAdapter {

    ArrayList<Artist> artists;
    Listener listener;

    public ArtistGridAdapter(ArrayList<Artist> artists) {
        this.artists = artists;
    }

    public ArrayList<Artist> getArtists() {
        return artists;
    }

    @Override
    public int getCount() {
        return artists.size();
    }

    @Override
    public Artist getItem(int position) {
        return artists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        // Fires before the cell is filled, on each bind of the last position, so it can run more
        // than once for the same list length.
        if (getCount() > 0 && position == getCount() - 1 && listener != null) {
            listener.onLastGridViewItemShowed();
        }

        if (itemView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.artist_grid_view_item, parent, false);
        }

        ArtistGridItemView artistGridItemView = (ArtistGridItemView) itemView;
        artistGridItemView.setArtist(getItem(position));

        return itemView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void addArtist(ArrayList<Artist> artists) {
        // Appends to the list given to the constructor, so any caller holding that list sees it
        // grow too.
        this.artists.addAll(artists);
        notifyDataSetChanged();
    }

    public void clear() {
        // A null list is replaced by a new empty one, so later getCount and addArtist calls have a
        // list to work on.
        if (artists == null) {
            artists = new ArrayList<>();
        } else {
            artists.clear();
        }

        notifyDataSetChanged();
    }

    public static interface Listener {
        void onLastGridViewItemShowed();
    }
}
