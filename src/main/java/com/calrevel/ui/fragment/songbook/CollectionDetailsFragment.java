/*
 * Shows the scores of one collection passed in the arguments. onCreateView registers on the event
 * bus, binds the views, and then either shows the scores the collection already carries or calls
 * refreshContent. refreshContent shows the empty state for a zero count, or asks
 * CollectionRequester to load the scores. The results come back through onScoresLoaded and
 * onLoadError, which switch between the list, the progress bar and a lazily inflated empty view.
 * onDestroyView undoes the bus registration and the requester callbacks.
 */
package com.calrevel.ui.fragment.songbook;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.CollectionChangedEvent;
import com.calrevel.model.Collection;
import com.calrevel.model.Score;
import com.calrevel.rest.api.CollectionRequester;
import com.calrevel.ui.activity.SearchActivity;
import com.calrevel.ui.adapter.CollectionScoreAdapter;
import com.calrevel.ui.fragment.BaseFragment;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.utils.FontUtils;
import com.calrevel.utils.ViewUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CollectionDetailsFragment extends BaseFragment implements View.OnClickListener,
		CollectionRequester.CollectionCallback {

	@Bind(android.R.id.progress)
	CircularProgressBar circularProgressBar;

	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;

	@Bind(R.id.stubEmptySongbook)
	ViewStub emptyViewStub;

	/**
	 * emptyTitle, deleteButton and searchButton live inside the stub's inflated view and stay null
	 * until showEmptyView first runs.
	 */
	TextView emptyTitle;

	Button deleteButton;

	Button searchButton;

	CollectionScoreAdapter adapter;

	Collection collection;

	View emptyView;

	CollectionRequester collectionRequester;

	public static CollectionDetailsFragment newInstance(Collection collection, boolean deleteFooterClick) {
		CollectionDetailsFragment fragment = new CollectionDetailsFragment();
		Bundle args = new Bundle();
		args.putParcelable("songbook", collection);
		args.putBoolean("deletefooter", deleteFooterClick);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering here balances the register call in onCreateView, so each new view
		// registers exactly once.
		BusProvider.getInstance().unregister(this);
		adapter = null;
		emptyTitle = null;
		emptyView = null;
		// Detaching the callbacks stops a pending load from calling onScoresLoaded after the view
		// is gone.
		if (collectionRequester != null) {
			collectionRequester.setCallback((CollectionRequester.CollectionCallback) null);
			collectionRequester.setUpdateCallback((CollectionRequester.CollectionUpdateCallback) null);
			collectionRequester = null;
		}
	}

	@Subscribe
	public void onEvent(CollectionChangedEvent event) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.songbook_list_fragment, container, false);
		BusProvider.getInstance().register(this);
		ButterKnife.bind(this, view);

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setHasFixedSize(true);

		collectionRequester = new CollectionRequester(getActivity());
		collectionRequester.setCallback(this);

		collection = getArguments().getParcelable("songbook");

		// states
		if (collection.getScoreCount() > 0 && collection.getScores() != null
				&& !collection.getScores().isEmpty()) {
			// Scores already held in the collection are shown directly. A zero count, or a missing
			// or empty list, goes through refreshContent instead.
			ViewUtils.hide(circularProgressBar);
			onScoresLoaded(new ArrayList<>(collection.getScores()));

		} else {
			refreshContent();
		}

		return view;
	}

	private void refreshContent() {
		recyclerView.setVisibility(View.INVISIBLE);

		// we are empty!
		if (collection.getScoreCount() == 0) {
			showEmptyState();
			ViewUtils.hide(circularProgressBar);

		// show loader and call api
		} else {
			// The spinner appears only when no adapter exists yet, so a reload after scores have
			// been shown runs without it.
			if (adapter == null) {
				ViewUtils.show(circularProgressBar);
			}
			collectionRequester.loadScores(collection, false);
		}

	}

	@SuppressLint("InflateParams")
	@Override
	public void onScoresLoaded(List<Score> collection) {
		ViewUtils.hide(circularProgressBar);

		// show empty state
		if (collection.size() == 0) {
			showEmptyState();

		// show recyclerview
		} else {
			if (adapter == null) {
				adapter = new CollectionScoreAdapter(getActivity(), this.collection, collection);
				recyclerView.setAdapter(adapter);
			} else {
				adapter.setScores(collection);
			}
			recyclerView.setVisibility(View.VISIBLE);
			if (emptyView != null) {
				emptyView.setVisibility(View.INVISIBLE);
			}
		}

	}

	@Override
	public void onLoadError(String error) {
		ViewUtils.hide(circularProgressBar);

		// only show empty state when no content is shown currently
		if (adapter == null) {
			// For example, an error on the first load shows its message in the empty view, while
			// an error on a later reload leaves the existing list's adapter in place.
			showEmptyView(error);
		}
	}

	public void showEmptyState() {
		showEmptyView(null);
	}

	public void showEmptyView(String error) {
		if (emptyView == null) {
			// A ViewStub can be inflated only once, so the inflated view is kept in emptyView and
			// reused on later calls.
			emptyView = emptyViewStub.inflate();
			emptyTitle = ButterKnife.findById(emptyView, R.id.textViewInfo);
			FontUtils.applyDefaultFont(emptyTitle);

			deleteButton = ButterKnife.findById(emptyView, R.id.buttonDeleteSongbook);
			deleteButton.setOnClickListener(this);

			searchButton = ButterKnife.findById(emptyView, R.id.buttonSearchSheetMusic);
			searchButton.setOnClickListener(this);

		}

		// A null error means the collection really is empty: the default text shows together with
		// both buttons. Any error text hides the buttons.
		emptyTitle.setText(error != null ? error : getString(R.string.songbook_sadly_empty));
		deleteButton.setVisibility(error != null ? View.INVISIBLE : View.VISIBLE);
		searchButton.setVisibility(error != null ? View.INVISIBLE : View.VISIBLE);

		emptyView.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.INVISIBLE);

		// Resetting alpha to 0 first makes the fade-in restart each time the empty view is shown.
		emptyView.setAlpha(0f);
		emptyView.animate().alpha(1.0f).setDuration(400L).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonSearchSheetMusic:
				startActivity(new Intent(getActivity(), SearchActivity.class));
				break;

		}
	}
}
