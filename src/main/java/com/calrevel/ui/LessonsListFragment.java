/*
 * Shows a one-column list of video playlists loaded through LessonsPresenter. onCreate builds the
 * presenter and, if a saved VideosResponse is restored, rebuilds the adapter at once. onCreateView
 * then either attaches that adapter or requests the first page while a frame animation plays. The
 * presenter answers through onVideosLoaded or showError, which stop the animation and show either
 * a new adapter or the error text. The response is stored in the state bundle, so a recreated
 * fragment skips the request.
 */
package com.calrevel.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.model.VideoPlaylist;
import com.calrevel.rest.requests.LessonsPresenter;
import com.calrevel.rest.response.VideosResponse;
import com.calrevel.ui.activity.VideoActivity;
import com.calrevel.ui.adapter.PlaylistAdapter;
import com.calrevel.ui.fragment.BaseFragment;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.utils.AppUtils;

public class LessonsListFragment extends BaseFragment implements
        LessonsPresenter.LessonsView, PlaylistAdapter.OnItemClickListener, PlaylistAdapter.OnListEndListener {

    /**
     * Created in onCreate and nulled in onDetach.
     */
    LessonsPresenter presenter;

    /**
     * Last response delivered; each load replaces it whole, and it is what onSaveInstanceState
     * stores.
     */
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

         presenter = new LessonsPresenter(getActivity());
         presenter.setListener(this);

        // A saved response lets onCreateView attach this adapter instead of loading again.
        if (savedInstanceState != null) {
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

        // The cast requires the image's background to be an AnimationDrawable; it runs until data
        // or an error arrives.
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
        // Clears the callback so results arriving after detach do not reach this fragment's
        // released views.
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
        collection = videosResponse;
        imageViewCarlton.setVisibility(View.INVISIBLE);
        loadingAnimation.stop();

        // A new adapter is built from the full response on every load instead of appending to the
        // old one.
        adapter = new PlaylistAdapter(getActivity(), collection.getPlaylists(), AppUtils.isTablet(getActivity()));
        adapter.setOnItemClickListener(this);
        adapter.setOnListEndListener(this);

        recyclerView.setAdapter(adapter);
        recyclerView.scheduleLayoutAnimation();
        textViewInfo.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(String message) {
        imageViewCarlton.setVisibility(View.INVISIBLE);
        loadingAnimation.stop();
        textViewInfo.setVisibility(View.VISIBLE);
        textViewInfo.setText(message);
    }

    @Override
    public void onItemClick(PlaylistAdapter adapter, View view, int pos, VideoPlaylist item) {
        if (item != null) {
            // Opens the playlist from position 0, passing true for the last argument.
            VideoActivity.launch(getActivity(), item, 0, true);
        }
    }

    @Override
    public void onListEnd() {
        // Asks the presenter for the next page when the adapter reports the end of the list.
        if (presenter.loadNextPage()) {
        }
    }
}
