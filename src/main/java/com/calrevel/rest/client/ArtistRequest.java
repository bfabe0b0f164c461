package com.calrevel.rest.client;

import android.content.Context;

import com.calrevel.R;
import com.calrevel.model.Artist;
import com.calrevel.model.Score;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.ScoreListResponse;
import com.calrevel.rest.service.ArtistService;
import com.calrevel.rest.service.ScoreService;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads an artist by id, and the artist's scores, for the artist page and for web links. Results
 * and errors arrive only through the callback.
 */
public class ArtistRequest extends JellyRestClient {

	/**
	 * The artist page and the link receiver were written against different versions of this
	 * callback, so each event is reported under both names; a screen overrides the ones it uses.
	 */
	public interface ArtistCallback {

		default void onArtistLoaded(Artist artist) {
		}

		default void openArtistProfile(Artist artist) {
		}

		default void onScoresLoaded(List<Score> scores) {
		}

		default void showMessage(String message) {
		}

		default void onArtistError(String message) {
		}
	}

	ArtistCallback callback;
	ArtistService artistService = restAdapter.create(ArtistService.class);
	ScoreService scoreService = restAdapter.create(ScoreService.class);

	public ArtistRequest(Context context) {
		super(context);
	}

	public void setCallback(ArtistCallback callback) {
		this.callback = callback;
	}

	public void setListener(ArtistCallback callback) {
		this.callback = callback;
	}

	/**
	 * Offline, the callback gets the network error at once and no request is made.
	 */
	public void loadArtist(String artistId) {
		if (isNetworkDisconnected()) {
			onError(getString(R.string.calrevel_error_network_disconnected));
			return;
		}
		artistService.getArtist(artistUri(artistId), new Callback<Artist>() {
			@Override
			public void success(Artist artist, Response response) {
				if (callback != null) {
					callback.onArtistLoaded(artist);
					callback.openArtistProfile(artist);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				onError(getString(R.string.error_getting_artist));
			}
		});
	}

	/**
	 * Fetches the artist again, for instance to get a changed follow state.
	 */
	public void reloadArtist(String artistId) {
		loadArtist(artistId);
	}

	/**
	 * The artist's scores, most viewed first.
	 */
	public void loadScores(String artistId) {
		if (isNetworkDisconnected()) {
			onError(getString(R.string.calrevel_error_network_disconnected));
			return;
		}
		scoreService.getScores(artistUri(artistId), 0, new Callback<ScoreListResponse>() {
			@Override
			public void success(ScoreListResponse scoreListResponse, Response response) {
				if (callback != null) {
					callback.onScoresLoaded(scoreListResponse.getScores());
				}
			}

			@Override
			public void failure(RetrofitError error) {
				onError(getString(R.string.error_loading_scores));
			}
		});
	}

	private static String artistUri(String artistId) {
		return "/api/v1.1/artist/" + artistId;
	}

	private void onError(String message) {
		if (callback != null) {
			callback.showMessage(message);
			callback.onArtistError(message);
		}
	}
}
