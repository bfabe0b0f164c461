package com.calrevel.rest.api;

import android.content.Context;

import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.model.User;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.Meta;
import com.calrevel.rest.response.ScoreListResponse;
import com.calrevel.rest.service.ScoreService;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Scores of a songbook, a playlist, a collection or a user. Answers go to the one listener set
 * with setListener or setCallback; getScores reads on the calling thread instead.
 */
public class CollectionRequester extends JellyRestClient {

	/**
	 * Hears the answers. Each screen implements the calls it uses; by default the scores of a
	 * songbook are handed on to onScoresLoaded and an error to showToast.
	 */
	public interface RequestListener {
		default void onScoresLoaded(List<Score> scores) {
		}

		default void onSongbookScoresLoaded(Songbook songbook, ArrayList<Score> scores) {
			onScoresLoaded(scores);
		}

		default void onLoadError(String error) {
			showToast(error);
		}

		default void showToast(String message) {
		}
	}

	/**
	 * The listener as the collection screens name it.
	 */
	public interface CollectionCallback extends RequestListener {
	}

	/**
	 * Hears that a score was removed from a songbook on the server.
	 */
	public interface CollectionUpdateCallback {
		void onScoreRemoved(Songbook songbook, Score score);
	}

	private final ScoreService scoreService = restAdapter.create(ScoreService.class);
	RequestListener listener;
	CollectionUpdateCallback updateCallback;
	/**
	 * Paging state of the user's scores (load and loadNextPage).
	 */
	Meta meta;

	public CollectionRequester(Context context) {
		super(context);
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public void setCallback(CollectionCallback callback) {
		this.listener = callback;
	}

	public void setUpdateCallback(CollectionUpdateCallback updateCallback) {
		this.updateCallback = updateCallback;
	}

	public Meta getMeta() {
		return meta;
	}

	public void setMeta(Meta meta) {
		this.meta = meta;
	}

	/**
	 * All the scores of the songbook, read on the calling thread. Failures are thrown as
	 * RetrofitError.
	 */
	public ScoreListResponse getScores(Songbook songbook) {
		return scoreService.getScoresOfSongbook(songbook.getResourceUri(), songbook.getScoreCount());
	}

	public void loadScores(Songbook songbook) {
		loadScores(songbook, false);
	}

	/**
	 * Loads all the scores of the songbook (or collection) and sets them on it. detailed asks for
	 * the detailed form of each score.
	 */
	public void loadScores(final Songbook songbook, boolean detailed) {
		if (isNetworkDisconnected()) {
			if (listener != null) {
				listener.onLoadError(getString(R.string.network_disconnected));
			}
			return;
		}
		songbook.setLoadingScore(true);
		scoreService.getScoresOfSongbook(songbook.getResourceUri(), songbook.getScoreCount(), detailed ? "detail" : null, new Callback<ScoreListResponse>() {
			@Override
			public void success(ScoreListResponse scoreListResponse, Response response) {
				songbook.setScores(scoreListResponse.getScores());
				if (listener != null) {
					listener.onSongbookScoresLoaded(songbook, scoreListResponse.getScores());
				}
			}

			@Override
			public void failure(RetrofitError error) {
				songbook.setLoadingScore(false);
				if (listener != null) {
					listener.onLoadError(getString(R.string.error_loading_scores));
				}
			}
		});
	}

	/**
	 * Removes the score from the songbook on the server. The caller updates its own list.
	 */
	public void removeScore(final Songbook songbook, final Score score) {
		scoreService.deleteScoreFromSongbook(songbook.getResourceUri(), score.getId(), new Callback<Void>() {
			@Override
			public void success(Void aVoid, Response response) {
				if (updateCallback != null) {
					updateCallback.onScoreRemoved(songbook, score);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (listener != null) {
					listener.showToast(getString(R.string.error_deleting_score));
				}
			}
		});
	}

	/**
	 * Loads the page of the user's scores at the current meta offset (0 before any page).
	 */
	public void load(User user) {
		if (isNetworkDisconnected()) {
			if (listener != null) {
				listener.onLoadError(getString(R.string.network_disconnected));
			}
			return;
		}
		int offset = meta != null ? meta.getOffset() : 0;
		scoreService.getScores(user.getResourceUri(), offset, new Callback<ScoreListResponse>() {
			@Override
			public void success(ScoreListResponse scoreListResponse, Response response) {
				meta = scoreListResponse.getMeta();
				if (listener != null) {
					listener.onScoresLoaded(scoreListResponse.getScores());
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (listener != null) {
					listener.onLoadError(getString(R.string.error_getting_scores));
				}
			}
		});
	}

	/**
	 * Returns false, and asks nothing, before the first page or after the last one.
	 */
	public boolean loadNextPage(User user) {
		if (meta != null && meta.nextPage()) {
			load(user);
			return true;
		}
		return false;
	}
}
