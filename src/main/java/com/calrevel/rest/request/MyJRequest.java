/*
 * Fetches one user's dashboard by id through a Retrofit service built in the constructor from the
 * inherited restAdapter. It passes the parsed MyJResponse, or a localized error string, to the
 * listener as it is when the answer arrives; with none set, the result is dropped.
 */
package com.calrevel.rest.request;

import android.content.Context;

import com.calrevel.R;
import com.calrevel.model.User;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.MyJResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Loads a user's "My J" dashboard: history, playlists, collections, followed artists and the
 * number of prints.
 */
public class MyJRequest extends JellyRestClient {

	public interface MyJRequestListener {
		void onMyJLoaded(MyJResponse response);
		void onLoadError(String message);
	}

	interface MyJService {
		@GET("/api/v1.2/user/{id}/myj/")
		void getMyJ(@Path("id") String userId, Callback<MyJResponse> callback);
	}

	MyJService myJService;
	MyJRequestListener listener;

	public MyJRequest(Context context) {
		super(context);
		myJService = restAdapter.create(MyJService.class);
	}

	public void setListener(MyJRequestListener listener) {
		this.listener = listener;
	}

	/**
	 * user must not be null, because its id is read before the request is sent; nothing stops
	 * several calls from overlapping, and each one answers the listener on its own.
	 */
	public void load(User user) {
		myJService.getMyJ(user.getId(), new Callback<MyJResponse>() {
			@Override
			public void success(MyJResponse myJResponse, Response response) {
				if (listener != null) listener.onMyJLoaded(myJResponse);
			}

			@Override
			public void failure(RetrofitError error) {
				// Any failure, network or HTTP, is reported with the shared error_loading_scores
				// text.
				if (listener != null) listener.onLoadError(getString(R.string.error_loading_scores));
			}
		});
	}
}
