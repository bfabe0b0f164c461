/*
 * Lists the user's collections in a one-column grid, with an animated loading image until data
 * arrives and an info text on errors. The presenter loads the list and calls back
 * onCollectionsLoaded or onError. The response is kept so it can be saved with the instance state.
 * After recreation, onCreate builds the adapter from it straight away, so onCreateView skips
 * loading. The presenter link and bus registration are released in onDetach.
 */
package com.calrevel.ui.fragment;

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
import com.calrevel.model.Collection;
import com.calrevel.rest.presenter.CollectionPresenter;
import com.calrevel.rest.response.CollectionListResponse;
import com.calrevel.ui.activity.CollectionActivity;
import com.calrevel.ui.adapter.CollectionAdapter;
import com.calrevel.ui.view.CollectionSelectionListener;
import com.calrevel.utils.AppUtils;

public class CollectionListFragment extends BaseFragment implements CollectionPresenter.CollectionView, CollectionAdapter.CollectionClickListener, CollectionSelectionListener {

    CollectionPresenter presenter;
    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    @Bind(R.id.textViewInfo) TextView textViewInfo;
    @Bind(R.id.imageViewCarlton) ImageView imageViewCarlton;
    AnimationDrawable loadingAnimation;
    CollectionAdapter adapter;
    /**
     * Last loaded list: written on every load, and saved and restored under the key "collection".
     */
    CollectionListResponse response;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CollectionPresenter(getActivity());
        presenter.setView(this);
        // Only a saved response is reused; if none was saved, the adapter stays null and
        // onCreateView loads again.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
            if (response != null) {

                adapter = new CollectionAdapter(getActivity(), response, AppUtils.getCollectionSetting(getActivity()));
                adapter.setOnCollectionClickListener(this);
                adapter.setSelectionListener(this);
            }
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("collection", response);
    }

    @Override public void onRefresh() {
        if (presenter.canLoadMore()) {

        }
    }

    private void restoreState(Bundle savedInstanceState) {
        response = savedInstanceState.getParcelable("collection");
    }

    @Override
    public void onResume() {
        super.onResume();
        JellyApp.onFragmentResumed(this);
    }

    private void setupLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.collection_grid_fragment, container, false);
        ButterKnife.bind(this, v);
        // The loading image's background must be an AnimationDrawable. It starts on every view
        // creation and stops once data or an error arrives.
        loadingAnimation = (AnimationDrawable) imageViewCarlton.getBackground();
        loadingAnimation.start();
        setupLayoutManager();
        // An adapter here means data came from saved state or an earlier view of this fragment, so
        // the list is shown without a new request.
        if (adapter != null) {
            imageViewCarlton.setVisibility(View.INVISIBLE);
            loadingAnimation.stop();
            recyclerView.setAdapter(adapter);
        } else {
            loadCollections();
        }

        BusProvider.getInstance().register(this);
        return v;
    }

    private void loadCollections() {
        presenter.load();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unlinks this fragment from the presenter before dropping the reference; onCreate makes a
        // new presenter next time.
        presenter.setView(null);
        presenter = null;
        BusProvider.getInstance().unregister(this);
    }

    @Override public void onCollectionsLoaded(CollectionListResponse result) {
        response = result;
        imageViewCarlton.setVisibility(View.INVISIBLE);
        loadingAnimation.stop();
        // The first result builds the adapter with the user's collection setting. Later results
        // replace its collections in place, keeping the same listeners.
        if (adapter == null) {
            adapter = new CollectionAdapter(getActivity(), result, AppUtils.getCollectionSetting(getActivity()));
            adapter.setOnCollectionClickListener(this);
            adapter.setSelectionListener(this);
            recyclerView.scheduleLayoutAnimation();
        } else {
            adapter.updateCollections(result.getCollections());
        }
        recyclerView.setAdapter(adapter);
        recyclerView.scheduleLayoutAnimation();
        textViewInfo.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the loader and shows the message; the list keeps whatever it already showed.
     */
    @Override public void onError(String errorMessage) {
        imageViewCarlton.setVisibility(View.INVISIBLE);
        loadingAnimation.stop();
        textViewInfo.setVisibility(View.VISIBLE);
        textViewInfo.setText(errorMessage);
    }

    /**
     * The tapped view goes to CollectionActivity.start with the collection; a null collection is
     * ignored.
     */
    @Override public void onCollectionClick(CollectionAdapter adapter, View view, int position, Collection collection) {
        if (collection != null) {
            CollectionActivity.start(getActivity(), collection, view);
        }

    }
}
