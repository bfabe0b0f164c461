package com.calrevel.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calrevel.model.User;

/**
 * The signed-in user as the newer screens ask for it: AccountUtil under the newer names, plus the
 * user's settings as the server sent them at sign-in, which say whether the user is premium.
 */
public class AuthHelper {

	private static final String KEY_PREF_SETTINGS = "userSettings";
	private static final String KEY_SETTINGS = "settings";
	private static final String KEY_PREMIUM = "premium";

	public static boolean isLoggedIn(Context context) {
		return AccountUtil.isLogged(context);
	}

	public static boolean isCurrentUser(Context context, User user) {
		return AccountUtil.isMe(context, user);
	}

	/**
	 * False when nobody is logged in or userId is null.
	 */
	public static boolean isCurrentUser(Context context, String userId) {
		String id = AccountUtil.getAccountId(context);
		return id != null && id.equals(userId);
	}

	public static User getCurrentUser(Context context) {
		return AccountUtil.loadUser(context);
	}

	public static User getUser(Context context) {
		return getCurrentUser(context);
	}

	public static String getUserId(Context context) {
		return AccountUtil.getAccountId(context);
	}

	public static String getCurrentUserId(Context context) {
		return getUserId(context);
	}

	/**
	 * The token the server gave at sign-in, stored as the account's x_token.
	 */
	public static String getAuthToken(Context context) {
		return AccountUtil.getXToken(context);
	}

	public static String getAccessToken(Context context) {
		return getAuthToken(context);
	}

	public static void saveUser(Context context, User user) {
		AccountUtil.saveUser(context, user);
	}

	/**
	 * Keeps the settings JSON object as it came. Null removes the saved settings.
	 */
	public static void saveSettings(Context context, JsonObject settings) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY_PREF_SETTINGS, Context.MODE_PRIVATE).edit();
		if (settings == null) {
			editor.remove(KEY_SETTINGS);
		}
		else {
			editor.putString(KEY_SETTINGS, settings.toString());
		}
		editor.apply();
	}

	/**
	 * True only when the saved settings carry "premium": true.
	 */
	public static boolean isPremium(Context context) {
		String json = context.getSharedPreferences(KEY_PREF_SETTINGS, Context.MODE_PRIVATE).getString(KEY_SETTINGS, null);
		if (json == null) {
			return false;
		}
		JsonElement premium = new JsonParser().parse(json).getAsJsonObject().get(KEY_PREMIUM);
		return premium != null && premium.isJsonPrimitive() && premium.getAsBoolean();
	}

	/**
	 * Signs the user out: the account, its tokens, the saved user and settings go. Without an
	 * account only the saved user and settings are cleared.
	 */
	public static void clearUser(Context context) {
		context.getSharedPreferences(KEY_PREF_SETTINGS, Context.MODE_PRIVATE).edit().clear().apply();
		if (AccountUtil.isLogged(context)) {
			AccountUtil.logout(context);
		}
		else {
			AccountUtil.clearUserFromPref(context);
		}
	}
}
