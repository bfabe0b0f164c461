package com.calrevel.songbooks;

import android.content.Context;

import com.calrevel.Screens;
import com.calrevel.model.Songbook;
import com.calrevel.model.User;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Test helper: a new user of the stub server, signed in as the app's sign-in keeps an account,
 * and the server's view of that user's songbooks.
 */
final class SongbookTestData {

	final User user;
	final String token;

	private SongbookTestData(User user, String token) {
		this.user = user;
		this.token = token;
	}

	/** Registers a new user at the stub server and keeps the account on the device. */
	static SongbookTestData signUp(Context context) {
		String email = "sb-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
		JsonObject answer = Screens.call("POST", "/api/v1.1/user/auth/", null,
				"email=" + Screens.enc(email) + "&name=" + Screens.enc("Songbook Tester") + "&password=secret", "application/x-www-form-urlencoded")
				.getAsJsonObject();
		User user = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(answer.get("info"), User.class);
		String token = answer.get("access_token").getAsString();
		Screens.keepAccount(context, email, user, token);
		return new SongbookTestData(user, token);
	}

	/** Creates a songbook holding the given score ids; returns its resource URI. */
	String songbook(String name, String... scoreIds) {
		JsonObject body = new JsonObject();
		body.addProperty("name", name);
		String uri = Screens.call("POST", "/api/v1.1/user/" + user.getId() + "/songbooks/", token, body.toString(), "application/json")
				.getAsJsonObject().get("resource_uri").getAsString();
		for (String scoreId : scoreIds) {
			JsonObject add = new JsonObject();
			add.addProperty("score_id", scoreId);
			Screens.call("POST", uri + "scores/", token, add.toString(), "application/json");
		}
		return uri;
	}

	/** The user's songbooks as the server lists them, read as the app's model. */
	ArrayList<Songbook> songbooks() {
		JsonElement objects = Screens.call("GET", "/api/v1.1/user/" + user.getId() + "/songbooks/?limit=0", token, null, null)
				.getAsJsonObject().get("objects");
		return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS").create()
				.fromJson(objects, new TypeToken<ArrayList<Songbook>>() {
				}.getType());
	}

	/** The names of the user's songbooks on the server. */
	List<String> songbookNames() {
		List<String> names = new ArrayList<>();
		for (JsonElement b : Screens.call("GET", "/api/v1.1/user/" + user.getId() + "/songbooks/?limit=0", token, null, null)
				.getAsJsonObject().getAsJsonArray("objects")) {
			names.add(b.getAsJsonObject().get("name").getAsString());
		}
		return names;
	}

	/** The ids of the scores the server holds in the songbook (or collection) of that URI. */
	List<String> scoreIds(String resourceUri) {
		List<String> ids = new ArrayList<>();
		JsonArray objects = Screens.call("GET", resourceUri + "scores/?limit=0", token, null, null).getAsJsonObject().getAsJsonArray("objects");
		for (JsonElement s : objects) {
			ids.add(s.getAsJsonObject().get("id").getAsString());
		}
		return ids;
	}

}
