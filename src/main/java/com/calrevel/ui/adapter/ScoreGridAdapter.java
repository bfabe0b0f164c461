/*
 * Binds scores to grid cells through ScoreGridItemView and calls an optional
 * LastViewAdapterListener after the last cell is bound. addScores appends to the current list,
 * while setScores swaps in a different list. Both methods refresh the grid.
 */
package com.calrevel.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.ui.view.LastViewAdapterListener;
import com.calrevel.ui.view.adapterItem.ScoreGridItemView;

import java.util.ArrayList;
import java.util.List;

public class ScoreGridAdapter extends BaseAdapter {

    List<Score> scores;
    LastViewAdapterListener listener;

    public ScoreGridAdapter(List<Score> scores) {
        this.scores = scores;
    }

    @Override
    public int getCount() {
        return scores == null ? 0 : scores.size();
    }

    public List<Score> getScores() {
        return scores;
    }

    @Override
    public Score getItem(int position) {
        // A negative position returns null instead of indexing the list.
        return position >= 0 ? scores.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        if (itemView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_grid_item, parent, false);
        }

        ScoreGridItemView scoreGridItemView = (ScoreGridItemView) itemView;
        scoreGridItemView.setScore(getItem(position));

        // Runs after the cell is filled, on every bind of the last position, so it can repeat.
        if (listener != null && position == getCount() - 1) {
            listener.onLastViewDisplayed(this);
        }

        return itemView;
    }

    public void setListener(LastViewAdapterListener listener) {
        this.listener = listener;
    }

    public void addScores(List<Score> scores) {
        // Appends to whichever list is held now: the constructor's, or the last one given to
        // setScores.
        this.scores.addAll(scores);
        notifyDataSetChanged();
    }

    public void setScores(ArrayList<Score> scores) {
        this.scores = scores;
        notifyDataSetChanged();
    }
}
