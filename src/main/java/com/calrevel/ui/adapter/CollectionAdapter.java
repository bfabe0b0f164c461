/*
 * Works in one of two modes, set by the constructor used: collection cards from a list or a
 * CollectionListResponse, or artist rows from an ArtistListResponse. A null collections field
 * means artist mode, and every view-type, bind and count method branches on it. Cards get the
 * given column width and report taps with their header view. The selection listener hears
 * onDataEmpty when it is set and after each updateCollections with an empty list.
 */
package com.calrevel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevel.R;
import com.calrevel.model.Artist;
import com.calrevel.model.Collection;
import com.calrevel.rest.response.ArtistListResponse;
import com.calrevel.rest.response.CollectionListResponse;
import com.calrevel.ui.view.CollectionSelectionListener;
import com.calrevel.ui.view.adapterItem.CollectionGridItemView;
import com.calrevel.ui.view.adapterItem.MyJArtistListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection cards, each as wide as the given column, reported to the click listener when tapped;
 * or rows of followed artists.
 */
public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface CollectionClickListener {
        void onCollectionClick(CollectionAdapter adapter, View view, int position, Collection collection);
    }

    /**
     * View types: cards in collection mode, artist rows otherwise.
     */
    private static final int TYPE_COLLECTION = 0;
    private static final int TYPE_ARTIST = 1;

    List<Collection> collections;
    List<Artist> artists;
    int columnWidth;
    CollectionClickListener collectionClickListener;
    CollectionSelectionListener selectionListener;

    public CollectionAdapter(Context context, ArrayList<Collection> collections, int columnWidth) {
        this.collections = collections;
        // Applied as the layout width of each inflated card.
        this.columnWidth = columnWidth;
    }

    public CollectionAdapter(Context context, CollectionListResponse response, int columnWidth) {
        this(context, response.getCollections(), columnWidth);
    }

    public CollectionAdapter(ArtistListResponse response) {
        // collections stays null here, which puts every method in artist mode.
        this.artists = response.getArtists();
    }

    public void setCollectionClickListener(CollectionClickListener collectionClickListener) {
        this.collectionClickListener = collectionClickListener;
    }

    public void setOnCollectionClickListener(CollectionClickListener collectionClickListener) {
        // Same as setCollectionClickListener.
        setCollectionClickListener(collectionClickListener);
    }

    /**
     * Told at once, and after each update, when there is no collection to show.
     */
    public void setSelectionListener(CollectionSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
        // Example: an already-empty list reports onDataEmpty right away.
        notifyIfEmpty();
    }

    public void updateCollections(ArrayList<Collection> collections) {
        this.collections = collections;
        notifyDataSetChanged();
        // Checked after notifyDataSetChanged, against the new list.
        notifyIfEmpty();
    }

    private void notifyIfEmpty() {
        // A null list, as in artist mode, is never reported as empty.
        if (selectionListener != null && collections != null && collections.isEmpty()) {
            selectionListener.onDataEmpty();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type follows the mode, not the position.
        return collections != null ? TYPE_COLLECTION : TYPE_ARTIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == TYPE_COLLECTION) {
            view = inflater.inflate(R.layout.collection_grid_item, parent, false);
            // The card's own layout width is replaced so it fills exactly one column.
            view.getLayoutParams().width = columnWidth;
        } else {
            view = inflater.inflate(R.layout.my_j_artist_list_item, parent, false);
        }
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Artist rows get no click listener.
        if (collections == null) {
            ((MyJArtistListItem) holder.itemView).setArtist(artists.get(position));
            return;
        }
        final Collection collection = collections.get(position);
        final CollectionGridItemView item = (CollectionGridItemView) holder.itemView;
        item.setCollection(collection);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectionClickListener != null) {
                    // The header is the view the collection screen's transition starts from.
                    collectionClickListener.onCollectionClick(CollectionAdapter.this, item.getHeaderView(), holder.getAdapterPosition(), collection);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list of the current mode.
        return collections != null ? collections.size() : artists.size();
    }
}
