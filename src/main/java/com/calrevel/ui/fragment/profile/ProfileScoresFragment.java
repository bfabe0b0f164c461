/*
 * Shows a profile's scores in a paged grid under a header row, loaded through a ScoreClient that
 * calls back into this fragment. onAttach creates the client, and onViewCreated either restores
 * the saved scores and meta or requests the first page. Each page goes to displayScores, which
 * creates a ScoreGridAdapter on the first non-empty page and appends later pages; reaching the
 * last cell requests the next one. Tapping a cell launches its score once the header row is
 * subtracted from the position.
 */
package com.calrevel.ui.fragment.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.WrapperListAdapter;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.rest.client.ScoreClient;
import com.calrevel.rest.response.Meta;
import com.calrevel.ui.adapter.ScoreGridAdapter;
import com.calrevel.ui.view.LastViewAdapterListener;
import com.calrevel.ui.view.common.HeaderGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment listing the scores of a specific profile
 */
public class ProfileScoresFragment extends BaseProfileFragment implements AdapterView.OnItemClickListener,
        ScoreClient.Listener, LastViewAdapterListener {

    /**
     * Created in onAttach, before onViewCreated reads it, and detached from this fragment in
     * onDestroy.
     */
    ScoreClient scoreClient;

    private static final String KEY_INTENT_SCORES = "scores";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid, container, false);

        ((HeaderGridView) view.findViewById(android.R.id.list)).setNumColumns(getResources().getInteger(
                R.integer.grid_columns_score_profile));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addHeaderView((HeaderGridView) adapterView);

        if (savedInstanceState != null) {
            // A missing key gives null, which shows the empty text instead of requesting again.
            displayScores(savedInstanceState.<Score> getParcelableArrayList(KEY_INTENT_SCORES));
            scoreClient.setMeta(savedInstanceState.getParcelable("meta"));

        } else {

            // state
            showProgress();

            scoreClient.getScores(profileDisplayer);
        }

        adapterView.setOnItemClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        scoreClient = new ScoreClient(activity);
        scoreClient.setListener(this);
    }

    /**
     * Both indicators are hidden because this answers first-page and next-page requests alike.
     */
    public void displayScores(List<Score> scores) {
        hideProgress();
        hideProgressBottom();

        // if no adapter, then this is the first page
        // so create the grid
        if (adapterView.getAdapter() == null) {

            // show message if empty list
            if (scores == null || scores.size() == 0) {

                String name = profileDisplayer.getTitle();
                showText(String.format(getString(R.string.txt_scores_empty), name));

            } else {

                ScoreGridAdapter adapter = new ScoreGridAdapter(scores);
                adapterView.setAdapter(adapter);
                adapter.setListener(this);
            }

        } else {
            // add scores to adapter if we have an adapter
            getAdapter().addScores(scores);

            // Nudges the grid 50 pixels over 300 ms after appending.
            adapterView.smoothScrollBy(50, 300);
        }

    }

    /**
     * Returns the ScoreGridAdapter inside the header wrapper, or null while no adapter is set,
     * which onSaveInstanceState checks.
     */
    private ScoreGridAdapter getAdapter() {
        return (ScoreGridAdapter) (adapterView.getAdapter() instanceof WrapperListAdapter ? ((WrapperListAdapter) adapterView
                .getAdapter()).getWrappedAdapter() : (ScoreGridAdapter) adapterView.getAdapter());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scoreClient.setListener(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The analytics event is sent for every tap, before the item is resolved.
        JellyApp.sendEvent(getActivity(), R.string.ga_category_dashboard, R.string.ga_category_activity,
                R.string.ga_action_click_other_profile_score);

        // - the number of columns since it's a grid
        // and also header takes more than one item
        position = position - ((GridView) adapterView).getNumColumns();

        // Example: with 3 columns the header fills positions 0 to 2, so a tap on position 3 reads
        // score 0.
        Score score = getAdapter().getItem(position);
        if (score != null) {
            score.launch(getActivity());
        }

    }

    @Override
    public void onScoresRetrieved(List<Score> scores) {
        displayScores(scores);
    }

    @Override
    public void onScoreClientError(String errorMessage) {
        hideProgress();
        hideProgressBottom();

        showErrorMessage(errorMessage);
    }

    @Override
    public void onLastViewDisplayed(BaseAdapter adapter) {
        // The bottom indicator appears only when nextPage returns true; the page then arrives
        // through onScoresRetrieved.
        if (scoreClient.nextPage(profileDisplayer)) {
            showProgressBottom();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getAdapter() != null) {
            // Copied into a new ArrayList, the type putParcelableArrayList takes.
            outState.putParcelableArrayList(KEY_INTENT_SCORES, new ArrayList<Score>(getAdapter().getScores()));
        }
        // Meta is saved even when no adapter exists.
        outState.putParcelable("meta", scoreClient.getMeta());
    }
}
