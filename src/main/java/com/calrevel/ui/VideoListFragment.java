/*
 * Shows a one-column list of video playlists fetched page by page through SearchRequest. onCreate
 * builds the request and rebuilds the adapter from any saved VideosResponse. onCreateView attaches
 * that adapter or starts the first page behind a frame animation. Results come back through
 * onVideosLoaded or showError. When the list end triggers a next page, a bottom progress bar
 * slides up, and each result slides it back down. The last response is saved into the state bundle
 * for recreation.
 */
package com.calrevel.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.model.VideoPlaylist;
import com.calrevel.rest.requests.SearchRequest;
import com.calrevel.rest.response.VideosResponse;
import com.calrevel.ui.activity.VideoActivity;
import com.calrevel.ui.adapter.PlaylistAdapter;
import com.calrevel.ui.fragment.BaseFragment;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.utils.AppUtils;

public class VideoListFragment extends BaseFragment implements
        SearchRequest.SearchListener, PlaylistAdapter.OnItemClickListener, PlaylistAdapter.OnListEndListener {

    /**
     * Created in onCreate and nulled in onDetach, so callbacks need an attached fragment.
     */
    SearchRequest presenter;

    VideosResponse collection;

    AnimationDrawable loadingAnimation;

    PlaylistAdapter adapter;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.textViewInfo)
    TextView textViewInfo;

    @Bind(R.id.progressBottom)
    CircularProgressBar progressBottom;

    @Bind(R.id.imageViewCarlton)
    ImageView imageViewCarlton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new SearchRequest(getActivity());
        presenter.setListener(this);

        if (savedInstanceState != null) {
            // A restored response lets onCreateView skip the request and attach this adapter
            // directly.
            collection = savedInstanceState.getParcelable("collection");

            if (collection != null) {
                adapter = new PlaylistAdapter(getActivity(), collection.getPlaylists(), AppUtils.isTablet(getActivity()));
                adapter.setOnItemClickListener(this);
                adapter.setOnListEndListener(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        JellyApp.trackScreen(this);
    }

    private void setupLayoutManager() {
        GridLayoutManager lm = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collection_grid_fragment, container, false);
        ButterKnife.bind(this, view);

        // The cast requires an AnimationDrawable background; the animation stops on the first
        // result or error.
        loadingAnimation = ((AnimationDrawable) imageViewCarlton.getBackground());
        loadingAnimation.start();

        setupLayoutManager();

        if (adapter != null) {
            imageViewCarlton.setVisibility(View.INVISIBLE);
            loadingAnimation.stop();
            recyclerView.setAdapter(adapter);
        } else {
            loadCollection();
        }
        // Registered on each view creation and unregistered only in onDetach.
        BusProvider.getInstance().register(this);
        return view;
    }

    private void loadCollection() {
        presenter.loadFirstPage();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the callback so late results do not touch this fragment's views.
        presenter.setListener(null);
        presenter = null;
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("collection", collection);
    }

    @Override
    public void onVideosLoaded(VideosResponse videosResponse) {
        imageViewCarlton.setVisibility(View.INVISIBLE);
        loadingAnimation.stop();
        collection = videosResponse;

        // The adapter is rebuilt from the whole response, replacing the previous one.
        adapter = new PlaylistAdapter(getActivity(), collection.getPlaylists(), AppUtils.isTablet(getActivity()));
        adapter.setOnItemClickListener(this);
        adapter.setOnListEndListener(this);

        recyclerView.setAdapter(adapter);
        recyclerView.scheduleLayoutAnimation();
        textViewInfo.setVisibility(View.INVISIBLE);
        // translationY(0) returns the bar to its layout position, undoing animateProgressBar.
        progressBottom.animate().translationY(0).start();
    }

    @Override
    public void showError(String message) {
        imageViewCarlton.setVisibility(View.INVISIBLE);
        loadingAnimation.stop();
        textViewInfo.setVisibility(View.VISIBLE);
        textViewInfo.setText(message);
        // The bar also slides back after a failed page, so it never stays raised.
        progressBottom.animate().translationY(0).start();
    }

    @Override
    public void onItemClick(PlaylistAdapter adapter, View view, int pos, VideoPlaylist item) {
        if (item != null) {
            // Opens the playlist from position 0, passing false for the last argument.
            VideoActivity.launch(getActivity(), item, 0, false);
        }
    }

    @Override
    public void onListEnd() {
        // The bar is shown only when loadNextPage returns true.
        if (presenter.loadNextPage()) {
            animateProgressBar();
        }
    }

    /**
     * Slides the bar up by one and a half of its heights over 300 ms. Example: a 40 px bar moves
     * to translationY -60.
     */
    public void animateProgressBar() {
        progressBottom.animate()
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationY(-progressBottom.getHeight()*1.5f)
                .start();
    }
}
