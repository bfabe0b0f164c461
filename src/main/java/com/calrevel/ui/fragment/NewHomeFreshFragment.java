/*
 * Home screen that shows one RecyclerView built from a merge adapter. The adapter stacks, in
 * order, a last-played header, a video carousel, a popular-scores section, a go-premium banner for
 * non-premium users, a lesson carousel and a collections section. onCreateView assembles these
 * sections, binds the views, starts a loading animation and asks HomeRepository to fetch. The
 * repository reports back through onHomeLoaded or onLoadError to the listener set there.
 * onHomeLoaded swaps the animation for the list, fills each section and notifies its adapter.
 * onDetach undoes the listener and bus registration made in onCreateView.
 */
package com.calrevel.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.model.Collection;
import com.calrevel.model.Score;
import com.calrevel.model.VideoPlaylist;
import com.calrevel.rest.loader.HomeRepository;
import com.calrevel.rest.response.HomeResponse;
import com.calrevel.ui.activity.CollectionActivity;
import com.calrevel.ui.activity.HomeActivity;
import com.calrevel.ui.adapter.SectionAdapter;
import com.calrevel.ui.adapter.view.LastPlayedSongView;
import com.calrevel.ui.fragment.songbook.AddScoreToSongbookDialogFragment;
import com.calrevel.ui.view.FreshCarouselView;
import com.calrevel.ui.view.GoPremiumView;
import com.calrevel.ui.view.adapterItem.CollectionGridItemView;
import com.calrevel.utils.AnalyticsUtils;
import com.calrevel.auth.AuthHelper;

import java.util.ArrayList;

import me.mvdw.recyclerviewmergeadapter.adapter.RecyclerViewMergeAdapter;

public class NewHomeFreshFragment extends BaseFragment implements AdapterView.OnItemClickListener, HomeRepository.HomeListener {

	@Bind(R.id.imageViewCarlton)
	ImageView imageViewCarlton;
	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	/**
	 * Header row for the most recently played score; it is hidden when the response has none.
	 */
	LastPlayedSongView lastPlayedView;
	FreshCarouselView videoCarousel;
	/**
	 * The lesson carousel uses the same layout as videoCarousel and differs only in its title and
	 * data.
	 */
	FreshCarouselView lessonCarousel;
	HomeResponse homeResponse;
	SectionAdapter collectionsAdapter;
	SectionAdapter popularScoresAdapter;
	/**
	 * Taken from imageViewCarlton's background in onCreateView and stopped when data or an error
	 * arrives.
	 */
	AnimationDrawable carltonAnimation;
	GoPremiumView goPremiumView;
	/**
	 * Source of home data; this fragment is its listener from onCreateView until onDetach.
	 */
	HomeRepository presenter;
	/**
	 * Concatenates header views and section adapters into one adapter, in the order they are
	 * added.
	 */
	RecyclerViewMergeAdapter mergeAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreateView assigns a new merge adapter again, so the sections always end up in the
		// instance made there.
		mergeAdapter = new RecyclerViewMergeAdapter<>();
	}

	@Override
	public void onResume() {
		super.onResume();
		JellyApp.trackFragment(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Clearing the listener before dropping the reference means the repository no longer holds
		// this fragment for callbacks.
		presenter.setListener(null);
		presenter = null;

		// Pairs with the register call at the end of onCreateView.
		BusProvider.getInstance().unregister(this);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fresh_fragment, container, false);
		mergeAdapter = new RecyclerViewMergeAdapter<>();

		// Each header is inflated against container for its layout params but not attached,
		// because the merge adapter places it inside the RecyclerView.
		lastPlayedView = (LastPlayedSongView) inflater.inflate(R.layout.last_played_song_view, container, false);
		mergeAdapter.addView(lastPlayedView);

		videoCarousel = (FreshCarouselView) inflater.inflate(R.layout.fresh_carousel_view, container, false);
		videoCarousel.setTitle(getResources().getString(R.string.WATCH));
		mergeAdapter.addView(videoCarousel);


		popularScoresAdapter = new SectionAdapter();
		popularScoresAdapter.setTitle(getResources().getString(R.string.popular_scores));
		popularScoresAdapter.setLayoutRes(R.layout.home_song_item);
		mergeAdapter.addAdapter(popularScoresAdapter);

		// Only non-premium users get the upsell banner, so the number of entries before the lesson
		// carousel depends on this check.
		if (!AuthHelper.isPremium(getActivity())) {

			goPremiumView = (GoPremiumView) inflater.inflate(R.layout.go_premium_view, container, false);
			mergeAdapter.addView(goPremiumView);

			goPremiumView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HomePremiumFragment homePremiumFragment = new HomePremiumFragment();
					// Assumes the host is HomeActivity; the dialog is shown under the tag
					// "premium".
					homePremiumFragment.show(((HomeActivity) getActivity()).getSupportFragmentManager(), "premium");
				}
			});

		}

		lessonCarousel = (FreshCarouselView) inflater.inflate(R.layout.fresh_carousel_view, container, false);
		lessonCarousel.setTitle(getResources().getString(R.string.Learn));
		mergeAdapter.addView(lessonCarousel);


		collectionsAdapter = new SectionAdapter();
		collectionsAdapter.setTitle(getResources().getString(R.string.Collections));
		collectionsAdapter.setLayoutRes(R.layout.collection_grid_item);
		mergeAdapter.addAdapter(collectionsAdapter);

		presenter = new HomeRepository(getActivity());
		presenter.setListener(this);

		// Binding has to come before the animation and layout setup below, since imageViewCarlton
		// and recyclerView are unset until then.
		ButterKnife.bind(this, view);
		// The view's background must be an AnimationDrawable, or this cast throws.
		carltonAnimation = (AnimationDrawable) imageViewCarlton.getBackground();
		carltonAnimation.start();

		setupRecyclerLayout();

		if (mergeAdapter != null) {
			recyclerView.setAdapter(mergeAdapter);
		}

		// The fetch starts only after the listener and the adapter are in place, so its result has
		// sections to fill.
		presenter.fetchHome();

		BusProvider.getInstance().register(this);

		return view;

	}

	private void setupRecyclerLayout() {
		// A one-column grid whose every span size is 1 lays the sections out as a single vertical
		// list.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				return 1;
			}
		});
		recyclerView.setLayoutManager(gridLayoutManager);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putParcelable("home", homeResponse);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {

		// Assumes the clicked adapter holds Score items. The logged query is artist plus title and
		// the result is the score id. The score opens only if canOpen allows it.
		Score song = (Score) adapterView.getAdapter().getItem(i);
		JellyApp.logEvent(getActivity(), "select autocomplete from home", new String[]{"q", "" + song.getArtist() + " " + song.getTitle()}, new String[]{"unique result", "" + song.getScoreId()});
		if (song.canOpen()) {
			song.open(getActivity());
		}
	}

	@Override
	public void onHomeLoaded(final HomeResponse homeResponse) {

		// The loading image is made invisible rather than gone, so it keeps its space in the
		// layout.
		imageViewCarlton.setVisibility(View.INVISIBLE);
		carltonAnimation.stop();
		recyclerView.setVisibility(View.VISIBLE);

		// With a last score, the header shows it and reopens it on click. Without one, the header
		// is hidden and the merge adapter's first entry is removed.
		if (homeResponse.getLastScore() != null) {
			lastPlayedView.setVisibility(View.VISIBLE);
			lastPlayedView.setScore(homeResponse.getLastScore());
			lastPlayedView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					homeResponse.getLastScore().open(getActivity());
				}
			});
		} else {
			lastPlayedView.setVisibility(View.GONE);
			mergeAdapter.removeAdapter(0);
		}

		// Each playlist is reported to analytics as it is copied, and the carousel is refreshed
		// after receiving the new list.
		ArrayList<VideoPlaylist> videoList = new ArrayList<>();
		for (VideoPlaylist playlist : homeResponse.getVideos()) {
			AnalyticsUtils.sendEvent(getActivity(), "video", playlist.getPlaylistId());
			videoList.add(playlist);
		}

		videoCarousel.setVideoPlaylists(videoList);
		videoCarousel.refresh();

		ArrayList<VideoPlaylist> lessonList = new ArrayList<>();
		for (VideoPlaylist lessons : homeResponse.getLessons()) {
			AnalyticsUtils.sendEvent(getActivity(), "lesson", lessons.getPlaylistId());
			lessonList.add(lessons);
		}

		lessonCarousel.setVideoPlaylists(lessonList);
		lessonCarousel.refresh();

		// The scores are copied into a final list, which the callback below indexes for every bind
		// and click.
		final ArrayList<Score> scores = new ArrayList<>();
		scores.addAll(homeResponse.getScores());
		popularScoresAdapter.setItems(scores);
		popularScoresAdapter.setLimit(6);
		popularScoresAdapter.setItemCallback(new SectionAdapter.ItemCallback() {
			@Override
			public void bindView(View convertView, int position) {
				// Positions are shifted by one here, so position 1 binds scores.get(0) and
				// position 6 binds scores.get(5); onItemClick below uses the same shift.
				final Score score = scores.get(position - 1);
				// An analytics event is sent each time this callback binds a row.
				AnalyticsUtils.sendEvent(getActivity(), "score", score.getSlug());
				TextView titleTextView = (TextView) convertView.findViewById(R.id.song_name_tv);
				titleTextView.setText(score.getTitle());
				TextView artistTextView = (TextView) convertView.findViewById(R.id.song_artist_tv);
				artistTextView.setText(score.getArtist());
				// Favorites get a selected heart with no click action; others get a listener that
				// opens the add-to-songbook dialog. Each branch sets both selection and listener,
				// so a reused row keeps nothing from an earlier score.
				if (score.isFavorite()) {
					convertView.findViewById(R.id.imageButtonHeart).setSelected(true);
					convertView.findViewById(R.id.imageButtonHeart).setOnClickListener(null);
				} else {
					convertView.findViewById(R.id.imageButtonHeart).setSelected(false);
					convertView.findViewById(R.id.imageButtonHeart).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							addToSongbook(score);
						}
					});
				}
			}

			@Override
			public void onItemClick(int position) {
				Score score = scores.get(position - 1);
				score.open(getActivity());
			}
		});
		popularScoresAdapter.notifyDataSetChanged();

		//Collections
		final ArrayList<Collection> collections = new ArrayList<>();
		collections.addAll(homeResponse.getCollections());
		collectionsAdapter.setExpandable(true);
		collectionsAdapter.setItems(collections);
		collectionsAdapter.setLimit(10);
		collectionsAdapter.setItemCallback(new SectionAdapter.ItemCallback() {
			@Override
			public void bindView(View convertView, int position) {
				// Unlike the scores callback, collection positions index the list directly, so
				// position 0 binds collections.get(0).
				AnalyticsUtils.sendEvent(getActivity(), "collection", collections.get(position).getId());
				// The collection_grid_item layout must inflate to a CollectionGridItemView for
				// this cast to hold.
				CollectionGridItemView collectionGridItemView = (CollectionGridItemView) convertView;
				collectionGridItemView.setCollection(collections.get(position));
			}

			@Override
			public void onItemClick(int position) {
				CollectionActivity.start(getActivity(), collections.get(position));
			}
		});
		collectionsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadError(String message) {
		// On error only the animation stops; the list stays hidden and no retry is started here.
		imageViewCarlton.setVisibility(View.INVISIBLE);
		carltonAnimation.stop();
	}

	private void addToSongbook(Score score) {
		// Requires the host to be HomeActivity; the dialog is tagged with its class name.
		AddScoreToSongbookDialogFragment.newInstance(score).show(((HomeActivity) getActivity()).getSupportFragmentManager(), AddScoreToSongbookDialogFragment.class.getName());
	}
}
