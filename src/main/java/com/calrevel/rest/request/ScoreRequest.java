package com.calrevel.rest.request;

import android.content.Context;

import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.service.ScoreService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads one score, by its endpoint or through the resolver of web links, for the listener.
 */
public class ScoreRequest extends JellyRestClient {

	public interface ScoreListener {
		void onScoreLoaded(Score score);

		void onScoreError(String message);
	}

	private final ScoreService scoreService = restAdapter.create(ScoreService.class);
	ScoreListener listener;

	public ScoreRequest(Context context) {
		super(context);
	}

	public void setListener(ScoreListener listener) {
		this.listener = listener;
	}

	/**
	 * endPoint is the score's path, e.g. "/api/v1.2/score/12".
	 */
	public void loadScore(String endPoint) {
		scoreService.getScoreDetail(endPoint, callback());
	}

	/**
	 * Asks the resolver at endPoint (e.g. "/api/v1.2/score/resolver?") which score the web link
	 * url shows.
	 */
	public void loadResolved(String endPoint, String url) {
		// The query is added as a parameter, so a '?' written at the end of the path is dropped.
		String path = endPoint.endsWith("?") ? endPoint.substring(0, endPoint.length() - 1) : endPoint;
		scoreService.getResolvedScore(path, url, callback());
	}

	private Callback<Score> callback() {
		return new Callback<Score>() {
			@Override
			public void success(Score score, Response response) {
				if (listener != null) {
					listener.onScoreLoaded(score);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (listener != null) {
					listener.onScoreError(getString(R.string.error_loading_score));
				}
			}
		};
	}
}
