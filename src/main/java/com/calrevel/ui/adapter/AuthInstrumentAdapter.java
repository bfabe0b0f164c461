/*
 * Shows instrument FacetValues as tiles, collapsed to three instruments plus a "more" tile until
 * that tile is tapped. getItemViewType picks the tile kind from the position and the expanded
 * flag, and onBindViewHolder attaches the click action for each kind. setExpanded switches the
 * flag and reports the changed and added rows to the RecyclerView. Tapping an instrument passes
 * its icon view and FacetValue to the optional listener.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.FacetValue;
import com.calrevel.ui.view.InstrumentIconView;

import java.util.ArrayList;

public class AuthInstrumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<FacetValue> facetValues;
    /**
     * Starts false, so the adapter begins collapsed; getItemViewType and getItemCount both read
     * it.
     */
    boolean expanded;
    OnInstrumentClickListener listener;
    /**
     * Width in pixels set on each instrument tile's layout params; the "more" tile keeps its
     * layout width.
     */
    int itemWidth;

    @Override
    public int getItemViewType(int position) {
        // With exactly four values, the collapsed view shows the "more" tile at position 3 in
        // place of the fourth instrument. With three or fewer values, position 3 is never reached.
        if (position == 3 && !expanded) {
            return 1; // "more" item
        } else {
            return 0; // instrument
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 0: {
                InstrumentHolder instrumentHolder;
                instrumentHolder = new InstrumentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.instrument_facet_list_item, parent, false));
                // Inflating with the parent gives the view layout params, so they can be read and
                // resized here.
                ViewGroup.LayoutParams params =instrumentHolder.itemView.getLayoutParams();
                params.width = itemWidth;
                instrumentHolder.itemView.setLayoutParams(params);
                holder = instrumentHolder;
                break;
            }
            case 1: {
                holder = new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.more_instrument_list_item, parent, false));
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case 0:
                InstrumentHolder instrumentHolder = (InstrumentHolder) holder;
                instrumentHolder.bind(facetValues.get(position));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // The position is read at click time, not captured at bind time, so
                            // the tile reports the right FacetValue after later inserts shift
                            // rows.
                            listener.onInstrumentClick(((InstrumentHolder) holder).instrumentIconView, facetValues.get(holder.getAdapterPosition()));
                        }
                    }
                });
                break;

            case 1:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Expanding from this tile is one-way here, and this tile's slot then
                        // binds as an instrument.
                        setExpanded(true);
                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Collapsed mode reports at most 4 items: up to three instruments and the "more" tile.
        return !expanded ? Math.min(4, facetValues.size()) : facetValues.size();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // The old "more" slot is redrawn and the rest is new. For example, with 10 facet values
        // this reports position 3 as changed and positions 4 to 9 (6 items) as inserted.
        notifyItemChanged(3);
        notifyItemRangeInserted(4, facetValues.size() - 4);
    }

    public class InstrumentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.textViewName)
        TextView textView;
        @Bind(R.id.instrumentIconView)
        InstrumentIconView instrumentIconView;

        public InstrumentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(FacetValue facetValue) {
            instrumentIconView.setFacetValue(facetValue, 0);
            textView.setText(facetValue.getLabel());
        }
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder {

        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }


    public interface OnInstrumentClickListener {
        void onInstrumentClick(View view, FacetValue facetValue);
    }

}
