/*
 * Shows a vertical list of scores fetched by a PrintsPresenter. onCreateView binds the views, sets
 * up the list, creates the presenter, registers this fragment as its view and starts the load in
 * that order. The presenter answers through onScoresLoaded, which stores the scores and installs a
 * fresh ScoreAdapter, or through onLoadError, which shows the error text. The adapter reads the
 * fragment's shared scores field, and tapping a row opens that row's score. onDestroyView detaches
 * from the presenter before releasing the bound views.
 */
package com.calrevel.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.rest.requester.PrintsPresenter;
import com.calrevel.ui.view.adapterItem.SongbookScoreItemView;

import java.util.ArrayList;

public class PrintsFragment extends BaseFragment implements PrintsPresenter.PrintsView{

    @Bind(android.R.id.list)
    RecyclerView recyclerView;

    @Bind(R.id.emptyTextView)
    TextView textViewEmpty;

    PrintsPresenter presenter;
    ArrayList<Score> scores;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prints_fragment, container, false);

        ButterKnife.bind(this, view);

        // The layout manager is set before any adapter arrives, because a RecyclerView lays out no
        // rows without one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        presenter = new PrintsPresenter(getActivity());
        // The view is attached before load() so the presenter has a target when its result comes
        // back.
        presenter.setView(this);
        presenter.load();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Detaching first means a result arriving later is not handed to this fragment, whose
        // bound views are null once unbind runs.
        presenter.setView(null);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }


    @Override
    public void onScoresLoaded(ArrayList<Score> scores) {
        Log.d("PrintsFragment", "Success");
        // ScoreAdapter reads this field each time it counts or binds rows, so the adapter
        // installed next shows exactly this list.
        this.scores = scores;
        recyclerView.setAdapter(new ScoreAdapter());
    }

    @Override
    public void onLoadError(String error) {
        Log.d("PrintsFragment", "Error: " + error);
        // The error is shown in the empty-text view, and whatever the list already shows stays in
        // place.
        textViewEmpty.setText(error);
        textViewEmpty.setVisibility(View.VISIBLE);
    }


    /**
     * Holds no data of its own: the item count and each row come from the enclosing fragment's
     * scores field, which must be set before the adapter is installed.
     */
    public class ScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ScoreViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.mysongbook_score_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only ScoreViewHolder instances.
            final Score score = scores.get(position);
            ((ScoreViewHolder) holder).bind(score);
        }

        @Override
        public int getItemCount() {
            return scores.size();
        }



            public class ScoreViewHolder extends RecyclerView.ViewHolder{

                public ScoreViewHolder(View v) {
                    super(v);
                }


                /**
                 * The inflated row root must be a SongbookScoreItemView. The listener is replaced
                 * on every bind, so a recycled row opens the score it now shows and not the one it
                 * first held.
                 */
                public void bind(final Score score) {
                    ((SongbookScoreItemView) itemView).setScore(score);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            score.open(itemView.getContext());
                        }
                    });
                }

            }
    }
}
