/*
 * Shows a vertical list of exactly six rows, all inflated from trending_song_item, with the first
 * row restyled as a header carrying the Trending string. onFinishInflate binds the RecyclerView,
 * gives it a vertical layout manager and calls setSongs. setSongs calls refresh, which creates and
 * attaches the adapter the first time and notifies a full change afterwards. Rows after the header
 * get no binding, so they show the layout as inflated.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;

import java.util.ArrayList;

public class FreshTrendingContainerView extends RelativeLayout implements AdapterView.OnItemClickListener {

    @Bind(R.id.gridView)
    RecyclerView recyclerView;

    public interface TrendingListener {

    }

    ArrayList<String> songs;

    TrendingListener listener;
    TrendingAdapter adapter;

    public FreshTrendingContainerView(Context context) {
        super(context);
    }

    public FreshTrendingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreshTrendingContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        setSongs();
    }

    public void setListener(TrendingListener listener) {
        this.listener = listener;
    }

    /**
     * Takes no argument and only calls refresh.
     */
    public void setSongs() {
        refresh();
    }

    class TrendingAdapter extends RecyclerView.Adapter<TrendingAdapter.TrendingViewHolder> {
        public class TrendingViewHolder extends RecyclerView.ViewHolder {
            public TrendingViewHolder(View itemView) {
                super(itemView);
            }
        }

        public TrendingAdapter() {

            // Fills songs with six fixed entries only while it is still null.
            if (songs == null) {
                songs = new ArrayList<String>();
                songs.add("TOOOOOOO - taaaaaaa0");
                songs.add("TOOOOOOO - taaaaaaa1");
                songs.add("TOOOOOOO - taaaaaaa2");
                songs.add("TOOOOOOO - taaaaaaa3");
                songs.add("TOOOOOOO - taaaaaaa4");
                songs.add("TOOOOOOO - taaaaaaa5");
            }

        }

        // 0 = header row, 1 = song row
        @Override
        public int getItemViewType(int position) {
            // The header gets its own view type even though every type inflates the same layout.
            // RecyclerView pools holders per type, so the recoloured header with its hidden menu
            // button is never reused for a song row.
            if (position == 0)
                return 0;
            return 1;
        }

        @Override
        public int getItemCount() {
            // Always six rows, header included, whatever songs holds.
            return 6;
        }

        public TrendingViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            TrendingViewHolder holder;
            switch (viewType) {
                case 0: {
                    holder = new TrendingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_song_item, parent, false));
                    break;
                }
                case 1: {
                    holder = new TrendingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_song_item, parent, false));
                    break;
                }

                default: {
                    holder = new TrendingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_song_item, parent, false));
                    break;
                }
            }


            return holder;
        }

        public void bindItem(TrendingViewHolder holder, int position) {
            // Only the header is changed: its name text gets the light blue colour and the
            // Trending string. The menu button is hidden but keeps its space.
            if (getItemViewType(position) == 0) {
                ((TextView) holder.itemView.findViewById(R.id.song_name_tv)).
                        setTextColor(
                                ContextCompat.getColor(holder.itemView.getContext(), R.color.blue_calrevel_light));

                ((TextView) holder.itemView.findViewById(R.id.song_name_tv)).setText(getResources().getString(R.string.Trending));
                ((ImageButton) holder.itemView.findViewById(R.id.icon_more_menu)).setVisibility(INVISIBLE);


            }


        }

        @Override
        public TrendingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(TrendingViewHolder holder, int position) {
            bindItem(holder, position);
        }
    }

    public void refresh() {
        // The first call needs recyclerView to be bound already, which onFinishInflate does before
        // calling setSongs.
        if (adapter == null) {
            adapter = new TrendingAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
