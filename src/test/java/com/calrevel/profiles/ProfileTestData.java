package com.calrevel.profiles;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.auth.AccountAuthenticator;
import com.calrevel.auth.AccountUtil;
import com.calrevel.model.ChordPreview;
import com.calrevel.model.TrackPreview;
import com.calrevel.model.User;
import com.calrevel.rest.typeadapter.ChordPreviewAdapter;
import com.calrevel.rest.typeadapter.TrackPreviewAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
		JsonObject answer = call("POST", "/api/v1.1/user/auth/", null,
				"email=" + enc(email) + "&name=" + enc(name) + "&password=secret", "application/x-www-form-urlencoded")
				.getAsJsonObject();
		return keep(context, email, answer);
	}

	/** Keeps the signed-in account as AuthActivity does. */
	private static ProfileTestData keep(Context context, String email, JsonObject answer) {
		User user = GSON.fromJson(answer.get("info"), User.class);
		String token = answer.get("access_token").getAsString();
		AccountManager accountManager = AccountManager.get(context);
		Account account = new Account(email, context.getString(R.string.account_type));
		accountManager.addAccountExplicitly(account, null, null);
		accountManager.setAuthToken(account, AccountAuthenticator.KEY_USER_ID, user.getId());
		accountManager.setAuthToken(account, AccountAuthenticator.KEY_X_TOKEN, token);
		AccountUtil.saveUser(context, user);
		return new ProfileTestData(user, token);
	}

	/** Signs in as a user of the seed data and keeps the account on the device. */
	static ProfileTestData signIn(Context context, String email, String password) {
		JsonObject answer = call("POST", "/api/v1.1/user/auth/", null,
				"email=" + enc(email) + "&password=" + enc(password), "application/x-www-form-urlencoded").getAsJsonObject();
		return keep(context, email, answer);
	}

	/** GET as this user. */
	JsonElement get(String path) {
		return call("GET", path, token, null, null);
	}

	/** An object of the server read as the app's model. */
	<T> T get(String path, Class<T> type) {
		return GSON.fromJson(get(path), type);
	}

	static JsonElement call(String method, String path, String token, String body, String contentType) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(Screens.server().baseUrl() + path).openConnection();
			c.setRequestMethod(method);
			if (token != null) {
				c.setRequestProperty("Authorization", "Token " + token);
			}
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", contentType);
				try (OutputStream out = c.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			try (InputStream in = c.getInputStream()) {
				String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				return text.isEmpty() ? null : new JsonParser().parse(text);
			}
		} catch (Exception e) {
			throw new IllegalStateException(method + " " + path + " at the stub server failed", e);
		}
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
