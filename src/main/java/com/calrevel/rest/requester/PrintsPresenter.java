/*
 * Asks PrintService for the signed-in user's printed scores and passes the list, or a localized
 * error string on any failure, to the view set with setView. The view is read only when the answer
 * arrives, and with none set the result is dropped.
 */
package com.calrevel.rest.requester;

import android.content.Context;

import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.ScoreListResponse;
import com.calrevel.rest.service.PrintService;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the scores the signed-in user has printed.
 */
public class PrintsPresenter extends JellyRestClient {

	public interface PrintsView {
		void onScoresLoaded(ArrayList<Score> scores);
		void onLoadError(String error);
	}

	PrintService printService;
	PrintsView view;

	public PrintsPresenter(Context context) {
		super(context);
		printService = restAdapter.create(PrintService.class);
	}

	public void setView(PrintsView view) {
		this.view = view;
	}

	public void load() {
		// No network check runs first, so a disconnected device reaches the view through failure.
		printService.getPrints(new Callback<ScoreListResponse>() {
			@Override
			public void success(ScoreListResponse response, Response r) {
				if (view != null) view.onScoresLoaded(response.getScores());
			}

			@Override
			public void failure(RetrofitError error) {
				if (view != null) view.onLoadError(getString(R.string.error_loading_scores));
			}
		});
	}
}
