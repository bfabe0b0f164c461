/*
 * Shows a titled vertical list. At construction a RecyclerView is inflated and given a vertical
 * layout manager. An inner adapter then renders a title row, regular rows from an untyped list and
 * an optional "view more" row, with the total capped by maxItems. Title, row layout and the more
 * flag are plain fields that the adapter reads whenever it counts or binds rows. setItems pushes
 * changes to the screen through updateAdapter. Row binding and clicks go to an ItemListener when
 * one is set.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calrevel.R;

import java.util.ArrayList;

public class CustomContainerView extends RelativeLayout {


    @Bind(R.id.gridView)
    RecyclerView recyclerView;


    public interface ItemListener {
        void onMoreClick();

        void onItemClick(int position);

        void onItemBound(View itemView, int position);
    }

    String title;

    /**
     * Defaults to artist_top_song_item in init. A new value only affects regular-row holders
     * inflated after the change, since existing holders keep their layout.
     */
    int layoutToInflate;

    ItemListener listener;

    ArrayList items;

    boolean moreAvailable = false;

    /**
     * Caps the total row count, which includes the title row and the more row.
     */
    int maxItems = 6;

    ItemAdapter adapter;

    public ArrayList getItems() {
        return items;
    }

    /**
     * The first call creates and attaches the adapter; later calls make it rebind every row.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        updateAdapter();
    }

    public CustomContainerView(Context context) {
        super(context);
        init();
    }

    public CustomContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        layoutToInflate = R.layout.artist_top_song_item;
        // The lines below depend on custom_container_view containing a RecyclerView with id
        // gridView.
        inflate(getContext(), R.layout.custom_container_view, this);
        recyclerView = (RecyclerView) findViewById(R.id.gridView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public int getLayoutToInflate() {
        return layoutToInflate;
    }

    public void setLayoutToInflate(int layoutToInflate) {
        this.layoutToInflate = layoutToInflate;
    }

    public ItemListener getListener() {
        return listener;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void setMoreAvailable(boolean moreAvailable) {
        this.moreAvailable = moreAvailable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

        // 0 = title row, 1 = regular item, 2 = "view more" row
        @Override
        public int getItemViewType(int position) {
            if (position == 0)
                return 0;
            // The "view more" type is picked for the last row when moreAvailable is set.
            if (position == getItemCount() - 1 && moreAvailable)
                return 2;

            return 1;
        }

        /**
         * Every type gets the same holder class and only the inflated layout differs; an unknown
         * type falls back to the regular row layout.
         */
        public ItemViewHolder inflateViewHolder(ViewGroup parent, final int viewType) {
            ItemViewHolder holder;
            switch (viewType) {
                case 0: {
                    holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.title_container_item, parent, false));
                    break;
                }
                case 1: {
                    holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutToInflate, parent, false));
                    break;
                }

                case 2: {
                    holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_more_container_item, parent, false));
                    break;
                }
                default: {
                    holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutToInflate, parent, false));
                    break;
                }
            }


            return holder;
        }

        /**
         * Positions passed to onItemBound count the title row, so the first list entry is at
         * position 1.
         */
        public void bindItem(final ItemViewHolder holder, final int position) {
            if (getItemViewType(position) == 0) {
                ((TextView) holder.itemView.findViewById(R.id.title_tv)).setText(title);

            } else if (getItemViewType(position) == 2) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onMoreClick();
                    }
                });
            } else {
                // Without a listener, regular rows get neither the bound callback nor a click
                // handler.
                if (listener != null) {
                    listener.onItemBound(holder.itemView, position);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time rather than captured at bind
                            // time, so it reflects moves made since the holder was bound.
                            listener.onItemClick(holder.getAdapterPosition());

                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            // An empty or null list gives no rows at all, not even the title. With 3 items and
            // more set, the count is min(6, 5) = 5: title, three items, more. With 10 items it is
            // min(6, 12) = 6, so rows 1 to 4 show items and row 5 is the more row.
            if (items != null && items.size() > 0) {
                if (moreAvailable)
                    return Math.min(maxItems, items.size() + 2);

                return Math.min(maxItems, items.size() + 1);
            }

            return 0;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ItemViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            bindItem(holder, position);
        }
    }

    /**
     * Creates and attaches the adapter on first use; after that it notifies a full data change.
     */
    public void updateAdapter() {
        if (adapter == null) {
            adapter = new ItemAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }


}
