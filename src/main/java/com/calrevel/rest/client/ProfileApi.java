package com.calrevel.rest.client;

import android.content.Context;

import com.calrevel.R;
import com.calrevel.model.User;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.service.UserService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Requests on the signed-in user's profile. Answers go to the listener set when they arrive.
 */
public class ProfileApi extends JellyRestClient {

	UserService userService = restAdapter.create(UserService.class);
	ProfileLoadListener profileLoadListener;

	public ProfileApi(Context context) {
		super(context);
	}

	public void setProfileLoadListener(ProfileLoadListener profileLoadListener) {
		this.profileLoadListener = profileLoadListener;
	}

	/**
	 * Sends the whole user (instruments and levels, genres, profile fields) to the server.
	 */
	public void updateUser(User user) {
		userService.updateUser(user.getId(), user, new Callback<User>() {
			@Override
			public void success(User savedUser, Response response) {
				if (profileLoadListener != null) {
					profileLoadListener.onUserSaved(savedUser);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (profileLoadListener != null) {
					profileLoadListener.onSaveError(getString(R.string.Oops_unknow_error_occurred));
				}
			}
		});
	}

	public interface ProfileLoadListener {

		void onUserSaved(User user);

		void onSaveError(String message);
	}
}
