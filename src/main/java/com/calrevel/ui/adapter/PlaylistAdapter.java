/*
 * Works in one of two modes, set by the constructor used: video playlists, or the scores of a play
 * history. A null playlists field means history mode, and every view-type, bind and count method
 * branches on it. Playlist rows report taps with the holder's current position, and binding the
 * last playlist row calls OnListEndListener. History rows open their score with the row view's
 * context.
 */
package com.calrevel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevel.R;
import com.calrevel.model.History;
import com.calrevel.model.VideoPlaylist;
import com.calrevel.rest.response.HistoryResponse;
import com.calrevel.ui.view.VideoGridItem;
import com.calrevel.ui.view.adapterItem.profile.ScoreListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of video playlists (tapped through OnItemClickListener, the last one reported to
 * OnListEndListener), or the scores of a play history, which open when tapped.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(PlaylistAdapter adapter, View view, int position, VideoPlaylist videoPlaylist);
    }

    public interface OnListEndListener {
        void onListEnd();
    }

    private static final int TYPE_PLAYLIST = 0;
    private static final int TYPE_HISTORY = 1;

    List<VideoPlaylist> playlists;
    List<History> histories;
    /**
     * Phones leave out the playlist's description line.
     */
    boolean isTablet;
    OnItemClickListener onItemClickListener;
    OnListEndListener onListEndListener;

    public PlaylistAdapter(Context context, ArrayList<VideoPlaylist> playlists, boolean isTablet) {
        this.playlists = playlists;
        // The context is not kept; the history path takes its context from the tapped view.
        this.isTablet = isTablet;
    }

    public PlaylistAdapter(HistoryResponse history) {
        // playlists stays null here, which puts every method in history mode.
        this.histories = history.getHistories();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnListEndListener(OnListEndListener onListEndListener) {
        this.onListEndListener = onListEndListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type follows the mode, not the position.
        return playlists != null ? TYPE_PLAYLIST : TYPE_HISTORY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // One layout per mode: playlist cards or score rows.
        View view = inflater.inflate(viewType == TYPE_PLAYLIST ? R.layout.video_grid_item : R.layout.score_list_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (playlists == null) {
            final History history = histories.get(position);
            ((ScoreListItemView) holder.itemView).setScore(history.getScore());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opened with the view's context, since the adapter keeps none.
                    history.getScore().open(v.getContext());
                }
            });
            return;
        }
        final VideoPlaylist playlist = playlists.get(position);
        VideoGridItem item = (VideoGridItem) holder.itemView;
        item.setPlaylist(playlist);
        item.findViewById(R.id.textViewCollection).setVisibility(isTablet ? View.VISIBLE : View.GONE);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the holder's position at tap time. The playlist is
                    // the one captured at bind.
                    onItemClickListener.onItemClick(PlaylistAdapter.this, v, holder.getAdapterPosition(), playlist);
                }
            }
        });
        // Fires on each bind of the last row. Example: with 10 playlists, binding position 9 calls
        // onListEnd, and scrolling back to it calls it again.
        if (position == playlists.size() - 1 && onListEndListener != null) {
            onListEndListener.onListEnd();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list of the current mode.
        return playlists != null ? playlists.size() : histories.size();
    }
}
