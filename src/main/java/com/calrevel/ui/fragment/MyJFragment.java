/*
 * Shows the signed-in user's personal page: a looping loading image while a MyJRequest fetches the
 * page data, then one scrolling list assembled from single views and two sub-adapters. With a
 * stored user the request starts at once. Otherwise the profile is loaded by stored id and
 * onUserChanged starts the request. The request listeners are cleared in onDestroyView, and a load
 * error replaces the loading image with the message.
 */
package com.calrevel.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.CollectionEmptyEvent;
import com.calrevel.bus.event.PlaylistEmptyEvent;
import com.calrevel.model.User;
import com.calrevel.rest.client.ProfileApi;
import com.calrevel.rest.request.MyJRequest;
import com.calrevel.rest.response.MyJResponse;
import com.calrevel.ui.activity.MyCollectionsActivity;
import com.calrevel.ui.activity.MyPrintsActivity;
import com.calrevel.ui.activity.PlaylistListActivity;
import com.calrevel.ui.adapter.CollectionAdapter;
import com.calrevel.ui.adapter.PlaylistAdapter;
import com.calrevel.ui.view.MyJEmptyView;
import com.calrevel.ui.view.MyJProfileView;
import com.calrevel.ui.view.VideoGridItem;
import com.calrevel.ui.view.adapterItem.CollectionGridItemView;
import com.calrevel.utils.ViewUtils;

import me.mvdw.recyclerviewmergeadapter.adapter.RecyclerViewMergeAdapter;

public class MyJFragment extends BaseFragment implements MyJRequest.MyJRequestListener, ProfileApi.ProfileActionListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.imageViewCarlton) ImageView imageViewCarlton;
    @Bind(R.id.textViewError) TextView textViewError;

    MyJRequest myJRequest;
    ProfileApi userRequest;

    AnimationDrawable loadingAnimation;
    RecyclerViewMergeAdapter<RecyclerView.Adapter> mergeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_j_fragment, container, false);

        myJRequest = new MyJRequest(getActivity());
        myJRequest.setListener(this);

        // A stored user lets the page load directly; without one, the profile must be fetched
        // first, and only then is userRequest created.
        User user = AuthHelper.getUser(getActivity());
        if (user != null) {
            myJRequest.load(user);
        } else {
            userRequest = new ProfileApi(getActivity());
            userRequest.setProfileActionListener(this);
            userRequest.loadProfile(AuthHelper.getUserId(getActivity()));
        }

        // The result callbacks use the bound views and the animation started below.
        ButterKnife.bind(this, view);

        // The loading image's background must be an AnimationDrawable for this cast; either result
        // callback stops it.
        loadingAnimation = (AnimationDrawable) imageViewCarlton.getBackground();
        loadingAnimation.start();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the listeners keeps results that arrive after the views are gone from reaching
        // this fragment.
        myJRequest.setListener(null);
        myJRequest = null;

        // userRequest exists only on the path without a stored user.
        if (userRequest != null) {
            userRequest.setProfileActionListener(null);
            userRequest = null;
        }

    }

    /**
     * Items are added in page order: profile header, history rows, playlists title and tile,
     * collections title and tile, an upgrade view for non-premium users, the prints section, then
     * artist rows.
     */
    @Override
    public void onMyJLoaded(final MyJResponse response) {
        imageViewCarlton.setVisibility(View.INVISIBLE);
        loadingAnimation.stop();

        // A new layout manager and merge adapter are built on every result, replacing any previous
        // list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mergeAdapter = new RecyclerViewMergeAdapter<>();

        // Profile view
        View viewProfile = LayoutInflater.from(getActivity()).inflate(R.layout.my_j_profile_view, recyclerView, false);
        ((MyJProfileView) viewProfile).setAvatar(AuthHelper.getUser(getActivity()).getAvatarUrl());
        // The avatar comes from the stored user rather than the response.
        mergeAdapter.addView(viewProfile);

        mergeAdapter.addAdapter(new PlaylistAdapter(response.getHistory()));

        // Playlists
        TextView playlistsView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.my_j_blue_title, recyclerView, false);
        playlistsView.setText(R.string.My_playlists);
        mergeAdapter.addView(playlistsView);

        // With no playlists, a placeholder is shown whose tap posts PlaylistEmptyEvent on the bus.
        // Otherwise the first playlist stands for all of them, and its tap opens the full list.
        if (response.getPlaylists().getSongbooks().isEmpty()) {
            MyJEmptyView emptyView = (MyJEmptyView) LayoutInflater.from(getActivity()).inflate(R.layout.my_j_empty_view, recyclerView, false);
            emptyView.setContent(R.string.No_followed_playlist_yet);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BusProvider.getInstance().post(new PlaylistEmptyEvent());
                }
            });
            mergeAdapter.addView(emptyView);
        } else {
            VideoGridItem onePlaylist = (VideoGridItem) LayoutInflater.from(getActivity()).inflate(R.layout.video_grid_item, recyclerView, false);
            onePlaylist.setSongbook(response.getPlaylists().getSongbooks().get(0));
            onePlaylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlaylistListActivity.start(view.getContext(), response.getPlaylists().getSongbooks());
                }
            });
            mergeAdapter.addView(onePlaylist);
        }

        // Collections
        TextView colectionsView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.my_j_blue_title, recyclerView, false);
        colectionsView.setText(R.string.My_collections);
        mergeAdapter.addView(colectionsView);

        // Same pattern as playlists: a placeholder posting CollectionEmptyEvent, or the first
        // collection as a tile that opens all collections.
        if (response.getCollectionList().getCollections().isEmpty()) {
            MyJEmptyView emptyView = (MyJEmptyView) LayoutInflater.from(getActivity()).inflate(R.layout.my_j_empty_view, recyclerView, false);
            emptyView.setContent(R.string.No_followed_collection_yet);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BusProvider.getInstance().post(new CollectionEmptyEvent());
                }
            });
            mergeAdapter.addView(emptyView);
        } else {
            CollectionGridItemView oneCollection = (CollectionGridItemView) LayoutInflater.from(getActivity()).inflate(R.layout.collection_grid_item, recyclerView, false);
            oneCollection.setCollection(response.getCollectionList().getCollections().get(0));
            oneCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyCollectionsActivity.launch(view.getContext(), response.getCollectionList());
                }
            });
            mergeAdapter.addView(oneCollection);
        }

        if (!AuthHelper.isPremium(getActivity())) {
            // Go premium
            mergeAdapter.addView(LayoutInflater.from(getActivity()).inflate(R.layout.go_premium_view, recyclerView, false));
        }

        // Header and link appear together only when the print count is above zero, so a count of 0
        // shows neither.
        if (response.getPrintNumber() > 0) {
            // Prints
            TextView printsHeaderView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.my_j_blue_title, recyclerView, false);
            printsHeaderView.setText(R.string.My_prints);
            View printsFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.my_j_prints_view, recyclerView, false);
            printsFooterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), MyPrintsActivity.class));
                }
            });
            mergeAdapter.addView(printsHeaderView);
            mergeAdapter.addView(printsFooterView);
        }

        // Artist rows come last, after every single view.
        mergeAdapter.addAdapter(new CollectionAdapter(response.getArtistList()));

        recyclerView.setAdapter(mergeAdapter);
        // Hides any message left by an earlier failed load.
        ViewUtils.hide(textViewError);
    }

    /**
     * Stops the loading image and shows the message, leaving the list as it was.
     */
    @Override
    public void onLoadError(String message) {
        imageViewCarlton.setVisibility(View.INVISIBLE);
        loadingAnimation.stop();
        textViewError.setText(message);
    }

    /**
     * Reached after the profile loads on the path without a stored user; starts the page request
     * with that user.
     */
    @Override
    public void onUserChanged(User user) {
        myJRequest.load(user);
    }

    @Override
    public void onStatusMessage(String status) {

    }
}
