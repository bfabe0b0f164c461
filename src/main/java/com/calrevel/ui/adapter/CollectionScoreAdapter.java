/*
 * Lists a collection's scores under an optional description row. headerCount is 1 when the
 * collection's description is non-empty, else 0, and the view type, the score index and the item
 * count all use it. Example: with a description and 3 scores, the count is 4, position 0 is the
 * description and position 1 shows scores[0]. Tapping a score row opens it with the context given
 * at construction.
 */
package com.calrevel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.model.Collection;
import com.calrevel.model.Score;
import com.calrevel.ui.view.adapterItem.profile.ScoreListItemView;

import java.util.List;

/**
 * The scores of a collection, which open when tapped, under a first row with the collection's
 * description when it has one.
 */
public class CollectionScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_DESCRIPTION = 0;
    private static final int TYPE_SCORE = 1;

    Context context;
    Collection collection;
    List<Score> scores;

    public CollectionScoreAdapter(Context context, Collection collection, List<Score> scores) {
        this.context = context;
        this.collection = collection;
        this.scores = scores;
    }

    public void setScores(List<Score> scores) {
        this.scores = scores;
        notifyDataSetChanged();
    }

    private int headerCount() {
        // TextUtils.isEmpty treats null and "" alike, so neither adds a row.
        return TextUtils.isEmpty(collection.getDescription()) ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the description, and only when headerCount is 1.
        return position < headerCount() ? TYPE_DESCRIPTION : TYPE_SCORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context, not the parent's.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = viewType == TYPE_DESCRIPTION
                ? inflater.inflate(android.R.layout.simple_list_item_1, parent, false)
                : inflater.inflate(R.layout.score_list_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_DESCRIPTION) {
            ((TextView) holder.itemView).setText(collection.getDescription());
            return;
        }
        // The header is skipped. Example: with a description, position 3 shows scores[2].
        final Score score = scores.get(position - headerCount());
        ((ScoreListItemView) holder.itemView).setScore(score);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The score is opened with the context passed at construction.
                score.open(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The description row counts as one item only when present.
        return headerCount() + scores.size();
    }
}
