package com.calrevel.rest.loader;

import android.content.Context;

import com.calrevel.auth.AuthHelper;
import com.calrevel.model.User;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.NearbyUserResponse;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The users around a place, nearest first, each with its distance. Asking also tells the server
 * where the signed-in user is, so that others find them.
 */
public class NearbyUsersLoader extends JellyRestClient {

	public interface NearbyUsersListener {

		void onUsersLoaded(ArrayList<User> users);

		void onUsersLoadFailed();
	}

	interface NearbyService {

		@GET("/api/v1.1/user/{me}/nearby")
		void getNearbyUsers(@Path("me") String myId, @Query("lat") double latitude, @Query("lng") double longitude, Callback<NearbyUserResponse> callback);
	}

	NearbyUsersListener listener;
	NearbyService service = restAdapter.create(NearbyService.class);
	/** Whether the server holds more users than the pages loaded so far. */
	boolean more;

	public NearbyUsersLoader(Context context) {
		super(context);
	}

	public void setListener(NearbyUsersListener listener) {
		this.listener = listener;
	}

	/** The first page of the users around the given place. */
	public void loadNearbyUsers(double latitude, double longitude) {
		service.getNearbyUsers(AuthHelper.getUserId(context), latitude, longitude, new Callback<NearbyUserResponse>() {
			@Override
			public void success(NearbyUserResponse response, Response raw) {
				more = response.getMeta().nextPage();
				if (listener != null) {
					listener.onUsersLoaded(response.getUsers());
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (listener != null) {
					listener.onUsersLoadFailed();
				}
			}
		});
	}

	public boolean canLoadMore() {
		return more;
	}
}
