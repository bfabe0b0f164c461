/*
 * Lists a songbook's scores with a delete button on each row, and reports delete taps to a
 * Listener together with the row view, position and score. Row ids stay stable across setScores
 * and remove because mIdMap keeps the id first given to each score. getItemId reads that map and
 * falls back to a fixed footer id for positions outside the list.
 */
package com.calrevel.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.ui.view.adapterItem.SongbookScoreItemView;

import java.util.HashMap;
import java.util.List;

public class SongbookListAdapter extends BaseAdapter {

    public static interface Listener {
        void onButtonScoreDeleteClick(View v, int position, Score score);
    }

    /**
     * Returned by getItemId for any position that has no score, such as one past the end.
     */
    private static final long FOOTER_ID = 3847L;

    List<Score> scores;

    Listener deleteListener;

    /**
     * Maps each score to its id: its index at construction, or the next free number for a score
     * that setScores brings later. Equal scores share one key, and the later index wins.
     */
    HashMap<Score, Integer> mIdMap = new HashMap<>();

    private int mNextId;

    public SongbookListAdapter(List<Score> scores) {
        this.scores = scores;

        for (int i = 0; i < scores.size(); i++) {
            mIdMap.put(scores.get(i), i);
        }
        // Ids 0 to size-1 are taken, so setScores numbers new scores from here.
        mNextId = scores.size();
    }

    @Override
    public int getCount() {
        return scores.size();
    }

    @Override
    public Score getItem(int position) {
        // Out-of-range positions, including any position on an empty list, give null.
        return position >= 0 && position < scores.size() && scores.size() > 0 ? scores.get(position) : null;
    }

    @Override
    public boolean hasStableIds() {
        // Lets the list view match rows by id across data changes; this depends on mIdMap never
        // handing out one id to two different scores.
        return true;
    }

    @Override
    public long getItemId(int position) {

        Score item = getItem(position);
        return item != null ? mIdMap.get(item) : FOOTER_ID;
    }

    @Override
    public boolean isEmpty() {
        return scores == null || scores.isEmpty();
    }

    public List<Score> getScores() {
        return scores;
    }

    @Override
    public View getView(final int position, View itemView, ViewGroup parent) {

        final Score item = getItem(position);
        if (itemView == null) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.songbook_list_item, parent, false);
        }

        // bound on every call so a recycled row reports its current position and score
        final View finalView = itemView;
        ButterKnife.findById(itemView, R.id.button_score_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onButtonScoreDeleteClick(finalView, position, item);
                }
            }
        });

        SongbookScoreItemView songbookScoreItemView = (SongbookScoreItemView) itemView;
        songbookScoreItemView.setScore(item);

        return itemView;
    }

    public void setScores(List<Score> scores) {
        this.scores = scores;
        // Scores already in the map keep their old id, and only new ones take mNextId. Built with
        // [A, B], A gets 0 and B gets 1, with mNextId at 2; setScores([B, C]) then leaves B at 1
        // and gives C the id 2.
        for (Score score : scores) {
            if (!mIdMap.containsKey(score)) {
                mIdMap.put(score, mNextId++);
            }
        }
        notifyDataSetChanged();
    }

    public void setDeleteListener(Listener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void remove(Score score) {
        if (scores != null) {
            // Removes the first equal score from the held list. Its map entry stays, so the score
            // gets its old id back if it returns.
            scores.remove(score);
        }
        notifyDataSetChanged();
    }
}
