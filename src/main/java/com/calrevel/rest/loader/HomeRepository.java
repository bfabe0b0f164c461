/*
 * Fetches the home feed through a Retrofit service built in the constructor from the inherited
 * restAdapter, and passes the parsed HomeResponse, or a localized error string, to the listener
 * set with setListener. The listener is read only when the answer arrives, so one set after
 * fetchHome still gets that answer; with none set, the result is dropped.
 */
package com.calrevel.rest.loader;

import android.content.Context;

import com.calrevel.R;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.HomeResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;

/**
 * Loads the home feed: the last played score, videos, popular scores, lessons and collections.
 */
public class HomeRepository extends JellyRestClient {

	public interface HomeListener {
		void onHomeLoaded(HomeResponse homeResponse);
		void onLoadError(String message);
	}

	interface HomeService {
		@GET("/api/v1.2/home/")
		void getHome(Callback<HomeResponse> callback);
	}

	HomeService homeService;
	HomeListener listener;

	public HomeRepository(Context context) {
		super(context);
		homeService = restAdapter.create(HomeService.class);
	}

	public void setListener(HomeListener listener) {
		this.listener = listener;
	}

	public void fetchHome() {
		homeService.getHome(new Callback<HomeResponse>() {
			@Override
			public void success(HomeResponse homeResponse, Response response) {
				if (listener != null) listener.onHomeLoaded(homeResponse);
			}

			@Override
			public void failure(RetrofitError error) {
				// Every kind of failure, network or HTTP, becomes the same error_loading_scores
				// text, and the RetrofitError itself is not passed on.
				if (listener != null) listener.onLoadError(getString(R.string.error_loading_scores));
			}
		});
	}
}
