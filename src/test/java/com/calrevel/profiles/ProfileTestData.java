package com.calrevel.profiles;

import android.content.Context;

import com.calrevel.Screens;
import com.calrevel.model.ChordPreview;
import com.calrevel.model.TrackPreview;
import com.calrevel.model.User;
import com.calrevel.rest.typeadapter.ChordPreviewAdapter;
import com.calrevel.rest.typeadapter.TrackPreviewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Test helper: a new user of the stub server, signed in on the device as the app's sign-in keeps
 * an account, and the server's answers read as that user.
 */
final class ProfileTestData {

	/** Reads the server's JSON as JellyRestClient does. */
	static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
			.registerTypeAdapter(ChordPreview.class, new ChordPreviewAdapter())
			.registerTypeAdapter(TrackPreview.class, new TrackPreviewAdapter())
			.create();

	final User user;
	final String token;

	private ProfileTestData(User user, String token) {
		this.user = user;
		this.token = token;
	}

	/** Registers a new user at the stub server and keeps the account on the device. */
	static ProfileTestData signUp(Context context, String name) {
		String email = "pr-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
		JsonObject answer = Screens.call("POST", "/api/v1.1/user/auth/", null,
				"email=" + Screens.enc(email) + "&name=" + Screens.enc(name) + "&password=secret", "application/x-www-form-urlencoded")
				.getAsJsonObject();
		return keep(context, email, answer);
	}

	/** Keeps the signed-in account as AuthActivity does. */
	private static ProfileTestData keep(Context context, String email, JsonObject answer) {
		User user = GSON.fromJson(answer.get("info"), User.class);
		String token = answer.get("access_token").getAsString();
		Screens.keepAccount(context, email, user, token);
		return new ProfileTestData(user, token);
	}

	/** Signs in as a user of the seed data and keeps the account on the device. */
	static ProfileTestData signIn(Context context, String email, String password) {
		JsonObject answer = Screens.call("POST", "/api/v1.1/user/auth/", null,
				"email=" + Screens.enc(email) + "&password=" + Screens.enc(password), "application/x-www-form-urlencoded").getAsJsonObject();
		return keep(context, email, answer);
	}

	/** GET as this user. */
	JsonElement get(String path) {
		return Screens.call("GET", path, token, null, null);
	}

	/** An object of the server read as the app's model. */
	<T> T get(String path, Class<T> type) {
		return GSON.fromJson(get(path), type);
	}

}
