/*
 * Binds each position's Artist into an ArtistGridItemView kept by ArtistHolder. The click handler,
 * made at bind time, keeps the bound artist and reads the holder's current adapter position when
 * tapped. The empty check runs only when the adapter is attached to a RecyclerView, so the
 * listener must be set before attaching for onListEmpty to fire.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevel.R;
import com.calrevel.model.Artist;
import com.calrevel.ui.view.adapterItem.ArtistGridItemView;

import java.util.ArrayList;

/**
 * Artist cards for a RecyclerView. A click hands the card, its position and its artist to the
 * listener, which is also told when the list it is attached with holds no artist.
 */
public class ArtistsAdapter extends RecyclerView.Adapter<ArtistsAdapter.ArtistHolder> {

    public interface ArtistClickListener {

        void onArtistClick(ArtistGridItemView view, int position, Artist artist);

        void onListEmpty();
    }

    ArrayList<Artist> artists;
    ArtistClickListener artistClickListener;

    /**
     * A null list shows as empty.
     */
    public ArtistsAdapter(ArrayList<Artist> artists) {
        // Stored as given; getItemCount counts null as zero.
        this.artists = artists;
    }

    public void setArtistClickListener(ArtistClickListener artistClickListener) {
        this.artistClickListener = artistClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Checked only on attach, not after the list changes.
        if (getItemCount() == 0 && artistClickListener != null) {
            artistClickListener.onListEmpty();
        }
    }

    @Override
    public ArtistHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be an ArtistGridItemView, or this cast fails.
        return new ArtistHolder((ArtistGridItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.artist_grid_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ArtistHolder holder, int position) {
        final Artist artist = artists.get(position);
        holder.view.setArtist(artist);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (artistClickListener != null) {
                    // getAdapterPosition gives the holder's position at tap time. The artist is
                    // the one captured at bind.
                    artistClickListener.onArtistClick(holder.view, holder.getAdapterPosition(), artist);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return artists == null ? 0 : artists.size();
    }

    static class ArtistHolder extends RecyclerView.ViewHolder {
        final ArtistGridItemView view;

        ArtistHolder(ArtistGridItemView view) {
            super(view);
            this.view = view;
        }
    }
}
