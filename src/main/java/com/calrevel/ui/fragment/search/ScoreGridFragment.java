/*
 * Shows scores in an ObservableGridView whose ScoreGridAdapter is created lazily on the first
 * addScores or setScores call. Callers push the data in from outside. Tapping a cell launches that
 * score, and image loading pauses while the grid is flung.
 */
package com.calrevel.ui.fragment.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.ui.adapter.ScoreGridAdapter;
import com.calrevel.ui.view.LastViewAdapterListener;
import com.calrevel.ui.view.common.ObservableGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class ScoreGridFragment extends Fragment {

    ScoreGridAdapter gridAdapter;

    ObservableGridView gridView;

    /**
     * The first call creates the adapter and attaches it to the grid, and later calls append to
     * it. gridView must already be bound by onCreateView.
     */
    public void addScores(ArrayList<Score> scores) {
        if (gridAdapter == null) {
            gridAdapter = new ScoreGridAdapter(scores);
            gridView.setAdapter(gridAdapter);
        }
        else gridAdapter.addScores(scores);
    }

    public List<Score> getAllScores(){
        // Before any scores arrive this returns a new empty list instead of null.
        return gridAdapter == null ? new ArrayList<Score>() : gridAdapter.getScores();
    }

    public ObservableGridView getGridView(){
        return gridView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_grid, container, false);
        ButterKnife.bind(this, view);

        // With pauseOnScroll false and pauseOnFling true, image loads continue during slow
        // scrolling but pause during flings.
        PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), false, true);
        this.gridView.setOnScrollListener(listener);
        // The android.R.id.empty view is shown while the grid has no adapter or no items.
        this.gridView.setEmptyView(ButterKnife.findById(view, android.R.id.empty));
        this.gridView.setOnItemClickListener(itemClickListener);

        return view;
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The click position indexes straight into the adapter's score list.
            Score score = getAllScores().get(position);
            score.launch(getActivity());
        }
    };

    /**
     * A listener passed before the first scores arrive is dropped, because there is no adapter to
     * hold it yet.
     */
    public void setLastViewListener(LastViewAdapterListener listener){
        if (gridAdapter != null) gridAdapter.setListener(listener);
    }

    /**
     * Unlike addScores, a second call replaces the adapter's scores instead of appending to them.
     */
    public void setScores(ArrayList<Score> scores) {
        if (gridAdapter == null) {
            gridAdapter = new ScoreGridAdapter(scores);
            this.gridView.setAdapter(gridAdapter);
        }
        else gridAdapter.setScores(scores);
    }
}
