/*
 * Fetches one user's details from the REST service and reports the result or an error string to
 * the single public `listener`. When the device is offline, no request is made and the error is
 * reported during the call.
 */
package com.calrevel.rest.client;

import android.content.Context;

import com.calrevel.R;
import com.calrevel.model.User;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.service.UserService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserClient extends JellyRestClient {
	public Listener listener;
	UserService userService = restAdapter.create(UserService.class);

	public UserClient(Context context) {

		super(context);
	}

	public void refresh(User user) {

		refresh(user.getResourceUri());
	}

	public void refresh(String userIdentifier) {
		if (isNetworkDisconnected()) {
			if (listener != null) {
				listener.onUserRefreshError(getString(R.string.calrevel_error_network_disconnected));
			}
		}
		else {
			// On success the returned User goes straight to the listener; nothing is cached.
			userService.getUserDetail(userIdentifier, new Callback<User>() {
				@Override
				public void failure(RetrofitError error) {
					if (listener != null) {
						listener.onUserRefreshError(getString(R.string.calrevel_error_user_refresh));
					}
				}

				@Override
				public void success(User user, Response response) {
					if (listener != null) {
						listener.onUsersRetrieve(user);
					}
				}
			});
		}
	}

	/**
	 * Builds the user resource path from a bare id; for id "7" the path is "/api/v1.1/user/7".
	 */
	public void refreshWithId(String id) {

		refresh("/api/v1.1/user/" + id);
	}

	public void setListener(Listener listener) {

		this.listener = listener;
	}

	public interface Listener {

		public void onUserRefreshError(String error);

		public void onUsersRetrieve(User user);
	}
}
