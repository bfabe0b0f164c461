/*
 * Supplies autocomplete suggestions from search result scores, with each row bound through
 * AutocompleteSearchListItem. Its filter does not narrow the results by the typed text. The
 * results are set from outside with setResultScores, and the filter only republishes the current
 * list so that observers refresh.
 */
package com.calrevel.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.calrevel.R;
import com.calrevel.model.AlgoliaResultScore;
import com.calrevel.ui.view.adapterItem.AutocompleteSearchListItem;

import java.util.ArrayList;

public class AutoCompleteSearchAdapter extends BaseAdapter implements Filterable {

    Filter filter;
    ArrayList<AlgoliaResultScore> resultScores;

    public AutoCompleteSearchAdapter(ArrayList<AlgoliaResultScore> resultScores) {
        this.resultScores = resultScores;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return resultScores != null ? resultScores.size() : 0;
    }

    @Override
    public AlgoliaResultScore getItem(int position) {
        return resultScores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {

        if (itemView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.autocomplete_search_list_item, parent, false);
        }

        AutocompleteSearchListItem autocompleteSearchListItem = (AutocompleteSearchListItem) itemView;
        autocompleteSearchListItem.setResultScore(getItem(position));

        return itemView;
    }

    @Override
    public Filter getFilter() {
        // The filter is created on the first request and reused afterwards.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    FilterResults filterResults = new FilterResults();
                    filterResults.count = resultScores.size();
                    filterResults.values = resultScores;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    resultScores = (ArrayList<AlgoliaResultScore>) filterResults.values;
                    // A count of 0 reports the data as invalidated rather than changed, so
                    // observers treat the old rows as gone.
                    if (filterResults.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
        return filter;
    }

    public void setResultScores(ArrayList<AlgoliaResultScore> resultScores) {
        // Replaces the list reference rather than copying its items, and notifies observers at
        // once without going through the filter.
        this.resultScores = resultScores;
        notifyDataSetChanged();
    }

    public ArrayList<AlgoliaResultScore> getResultScores() {
        return resultScores;
    }
}
