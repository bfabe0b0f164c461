package com.crashlytics.android;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics (not the real library, which no registry serves). It sends nothing:
 * keys and the user are kept in memory and written to the log with every logged exception, and
 * log lines go to logcat under the tag "Crashlytics".
 */
public class Crashlytics extends Kit {

	static final String TAG = "Crashlytics";

	private static final Map<String, String> keys = new LinkedHashMap<String, String>();
	private static String userIdentifier;
	private static String userName;
	private static String userEmail;

	@Override
	protected void onStart() {
		Log.i(TAG, "started");
	}

	public static synchronized void setBool(String key, boolean value) {
		keys.put(key, Boolean.toString(value));
	}

	public static synchronized void setString(String key, String value) {
		keys.put(key, value);
	}

	public static synchronized void setUserIdentifier(String identifier) {
		userIdentifier = identifier;
	}

	public static synchronized void setUserName(String name) {
		userName = name;
	}

	public static synchronized void setUserEmail(String email) {
		userEmail = email;
	}

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static synchronized void logException(Throwable throwable) {
		Log.w(TAG, "non-fatal, user=" + userIdentifier + " name=" + userName + " email=" + userEmail + " keys=" + keys, throwable);
	}
}
