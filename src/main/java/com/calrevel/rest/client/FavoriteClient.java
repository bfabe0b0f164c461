/*
 * Both calls go through FavoriteService under the signed-in user's id, taken from AuthHelper.
 * Adding posts {"user": resource uri}, while removing puts the other user's bare id in the path.
 * Both share one callback shape that hands the returned User to the listener and does nothing on
 * failure, so a button the screen has already flipped is left as it is.
 */
package com.calrevel.rest.client;

import android.content.Context;

import com.google.gson.JsonObject;
import com.calrevel.auth.AuthHelper;
import com.calrevel.model.User;
import com.calrevel.rest.JellyRestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Adds users to and removes them from the signed-in user's favourites. The screen has already
 * flipped its button; the listener gets the favourite's profile as the server returns it.
 */
public class FavoriteClient extends JellyRestClient {

	public interface FavoriteListener {

		void onFavoriteProfileLoaded(User user);
	}

	interface FavoriteService {

		@POST("/api/v1.1/user/{me}/favorites/")
		void addFavorite(@Path("me") String myId, @Body JsonObject user, Callback<User> callback);

		@DELETE("/api/v1.1/user/{me}/favorites/{id}/")
		void removeFavorite(@Path("me") String myId, @Path("id") String userId, Callback<User> callback);
	}

	FavoriteListener listener;
	/**
	 * Built once per client from the inherited restAdapter, as the other clients build their
	 * services.
	 */
	FavoriteService service = restAdapter.create(FavoriteService.class);

	public FavoriteClient(Context context) {
		super(context);
	}

	public void setFavoriteListener(FavoriteListener listener) {
		this.listener = listener;
	}

	public void addFavorite(User user) {
		JsonObject object = new JsonObject();
		// Here the server is given the favourite's resource uri, whereas removeFavorite names the
		// favourite by its bare id.
		object.addProperty("user", user.getResourceUri());
		service.addFavorite(AuthHelper.getUserId(context), object, callback());
	}

	public void removeFavorite(User user) {
		service.removeFavorite(AuthHelper.getUserId(context), user.getId(), callback());
	}

	private Callback<User> callback() {
		return new Callback<User>() {
			@Override
			public void success(User user, Response response) {
				if (listener != null) {
					listener.onFavoriteProfileLoaded(user);
				}
			}

			@Override
			public void failure(RetrofitError error) {
			}
		};
	}
}
