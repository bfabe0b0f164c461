package com.calrevel.rest.client;

import android.content.Context;

import com.google.gson.JsonObject;
import com.calrevel.auth.AccountUtil;
import com.calrevel.model.Artist;
import com.calrevel.model.User;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.service.FollowProfileService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Follows and unfollows artists and users for the signed-in account. The screen has already
 * flipped its button, so the answers are not reported.
 */
public class FollowProfileClient extends JellyRestClient {

	FollowProfileService service = restAdapter.create(FollowProfileService.class);

	public FollowProfileClient(Context context) {
		super(context);
	}

	public void followArtist(Artist artist) {
		service.followArtist(artist.getResourceUri(), new Ignored<Artist>());
	}

	public void unfollowArtist(Artist artist) {
		service.unfollowArtist(artist.getResourceUri(), AccountUtil.getAccountId(context), new Ignored<Artist>());
	}

	/**
	 * Posts {"user": resource uri} to the signed-in user's following list.
	 */
	public void followUser(User user) {
		JsonObject object = new JsonObject();
		object.addProperty("user", user.getResourceUri());
		service.followUser(myResourceUri(), object, new Ignored<User>());
	}

	public void unfollowUser(User user) {
		service.unfollowUser(myResourceUri(), user.getId(), new Ignored<User>());
	}

	private String myResourceUri() {
		return "/api/v1.1/user/" + AccountUtil.getAccountId(context);
	}

	static class Ignored<T> implements Callback<T> {
		@Override
		public void success(T t, Response response) {
		}

		@Override
		public void failure(RetrofitError error) {
		}
	}
}
