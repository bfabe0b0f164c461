/*
 * Adapts a list of songbooks for an adapter view, showing one plain text row per songbook behind a
 * fixed leading entry whose label comes from a string resource.
 */
package com.calrevel.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.model.Songbook;

import java.util.List;

/**
 * Row 0 is the "new songbook" entry; the songbooks follow from row 1.
 */
public class SongbookAdapter extends BaseAdapter {

    /**
     * Kept by reference, so getSongbooks returns the same list the adapter reads.
     */
    List<Songbook> songbooks;

    public SongbookAdapter(List<Songbook> songbooks) {
        this.songbooks = songbooks;
    }

    public List<Songbook> getSongbooks() {
        return songbooks;
    }

    @Override
    public int getCount() {
        return songbooks.size() + 1;
    }

    /**
     * Null for row 0.
     */
    @Override
    public Songbook getItem(int position) {
        // Shifts by one: row 3 reads songbooks.get(2), and any position below 1 gives null.
        return position > 0 ? songbooks.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        if (itemView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView textView = (TextView) itemView;
        // Rows past 0 call getName on their songbook, so entries must not be null.
        textView.setText(position == 0 ? parent.getContext().getString(R.string.label_add_score_songbook_new) : getItem(position).getName());
        return itemView;
    }
}
