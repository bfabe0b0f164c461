/*
 * Binds a list of history entries to rows built from HistoryListItem and tells an optional
 * LastViewAdapterListener when the last row is bound. addHistories appends further entries to the
 * same list.
 */
package com.calrevel.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevel.R;
import com.calrevel.model.History;
import com.calrevel.ui.view.LastViewAdapterListener;
import com.calrevel.ui.view.adapterItem.HistoryListItem;

import java.util.List;

public class HistoryListAdapter extends BaseAdapter {

    List<History> histories;
    LastViewAdapterListener listener;

    public HistoryListAdapter(List<History> histories) {
        this.histories = histories;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return histories == null ? 0 : histories.size();
    }

    @Override
    public History getItem(int position) {
        return histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {

        // Runs before binding, on each bind of the last position, so the listener can be called
        // repeatedly for one list length.
        if (listener != null && position == getCount() - 1) {
            listener.onLastViewDisplayed(this);
        }

        if (itemView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_list_item, parent, false);
        }

        HistoryListItem historyListItem = (HistoryListItem) itemView;
        historyListItem.setHistory(getItem(position));

        return itemView;
    }

    public void setListener(LastViewAdapterListener listener) {
        this.listener = listener;
    }

    public List<History> getHistories() {
        return histories;
    }

    public void addHistories(List<History> histories) {
        // Adds to the list passed to the constructor, which must be non-null and modifiable at
        // this point.
        this.histories.addAll(histories);
        notifyDataSetChanged();
    }
}
