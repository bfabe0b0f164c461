/*
 * Feeds a list of songbooks to choose from, laid out as three parts: a fixed row for creating a
 * new songbook at position 0, a header at position 1, and the songbooks from position 2 on.
 * getCount, getItem, getView and isEnabled all use this offset of two. A songbook that already
 * holds the score being added is shown with a suffix and cannot be selected.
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

public class AddSongbookAdapter extends BaseAdapter {

    private static final int ITEM_SONGBOOK = 0;
    private static final int ITEM_HEADER = 1;

    List<Songbook> songbooks;

    public AddSongbookAdapter(List<Songbook> songbooks) {
        this.songbooks = songbooks;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 1 is the header type, so the new-songbook row at 0 shares the songbook
        // type and can reuse those views.
        return position != 1 ? ITEM_SONGBOOK : ITEM_HEADER;
    }

    @Override
    public int getCount() {
        // Three songbooks give 5 rows. A null or empty list gives a single row, the new-songbook
        // entry, with no header.
        return songbooks != null && !songbooks.isEmpty() ? songbooks.size() + 2 : 1;
    }

    @Override
    public Songbook getItem(int position) {
        // Positions 0 and 1 have no songbook and return null; position 2 maps to index 0.
        return position > 1 ? songbooks.get(position - 2) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        return position == 1 ? getHeaderView(position, itemView, parent) : getSongbookView(position, itemView, parent);
    }

    private View getHeaderView(int position, View itemView, ViewGroup parent) {
        TextView itemTextView;
        if (itemView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            itemTextView = ((TextView) itemView);
            itemTextView.setTextColor(parent.getContext().getResources().getColor(R.color.add_songbook_header_text_color));
        } else {
            itemTextView = (TextView) itemView;
        }

        itemTextView.setText(parent.getContext().getString(R.string.label_add_score_songbook_recent_header));

        return itemView;
    }

    private View getSongbookView(int position, View itemView, ViewGroup parent) {
        TextView itemTextView;
        if (itemView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            itemTextView = ((TextView) itemView);
            itemTextView.setTextColor(parent.getContext().getResources().getColor(R.color.text_dark_gray));
        } else {
            itemTextView = (TextView) itemView;
        }

        // Position 0 is the new-songbook row. Any other position reaching here is 2 or more, since
        // getView sends 1 to the header.
        if (position == 0) {
            itemTextView.setText(parent.getContext().getString(R.string.label_add_score_songbook_new));
        } else {
            Songbook songbook = getItem(position);
            String name = songbook.getName();
            if (songbook.containsScoreToAdd()) {
                name += " (" + parent.getContext().getString(R.string.label_score_name_already_exists) + ")";
            }
            itemTextView.setText(name);
        }

        return itemView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // The header is never selectable. The new-songbook row is selectable because getItem gives
        // null for it, and a songbook is selectable only when it does not already contain the
        // score.
        return (position != 1) && (getItem(position) == null || !getItem(position).containsScoreToAdd());
    }

    public List<Songbook> getSongbooks() {
        return songbooks;
    }
}
