/*
 * Static helpers that treat the first account of the app's account type as the logged-in user.
 * Having any such account counts as logged in, and the user id and x token are read back as cached
 * auth tokens on that account. The user's profile sits separately in a SharedPreferences file:
 * saveUser writes it, loadUser reads it, and logout and clearUserFromPref wipe it. logout removes
 * the account asynchronously and posts LogOutEvent on the bus from the removal callback.
 */
package com.calrevel.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.content.SharedPreferences;

import com.calrevel.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.LogOutEvent;
import com.calrevel.model.User;

public class AccountUtil {

	private static final String KEY_PREF_USER = "userToSave";

	public static void clearUserFromPref(Context context) {
		SharedPreferences userToSave = context.getSharedPreferences(KEY_PREF_USER, Context.MODE_APPEND);
		userToSave.edit().clear().apply();
	}

	/**
	 * Returns null when context is null, when no account of the type exists, or when no token was
	 * stored under KEY_USER_ID.
	 */
	public static String getAccountId(Context context) {
		if (context != null) {
			AccountManager accountManager = AccountManager.get(context);
			Account[] accounts = accountManager.getAccountsByType(context.getString(R.string.account_type));
			if (accounts.length > 0) {
				return accountManager.peekAuthToken(accounts[0], AccountAuthenticator.KEY_USER_ID);
			}
		}
		return null;
	}

	public static String getXToken(Context context) {
		if (context != null) {
			AccountManager accountManager = AccountManager.get(context);
			Account[] accounts = accountManager.getAccountsByType(context.getString(R.string.account_type));
			if (accounts.length > 0) {
				return accountManager.peekAuthToken(accounts[0], AccountAuthenticator.KEY_X_TOKEN);
			}
		}
		return null;
	}

	public static boolean isLogged(Context context) {
		if (context != null) {
			AccountManager accountManager = AccountManager.get(context);
			Account[] accounts = accountManager.getAccountsByType(context.getString(R.string.account_type));
			return accounts.length > 0;
		}
		return false;
	}

	/**
	 * Returns false unless the stored id and user are both non-null and the id equals
	 * user.getId(), so a logged-out caller never matches.
	 */
	public static boolean isMe(Context context, User user) {
		String id = getAccountId(context);
		if (id != null && user != null) {
			return id.equals(user.getId());
		}
		return false;
	}

	public static User loadUser(Context context) {
		SharedPreferences userPreferences = context.getSharedPreferences(KEY_PREF_USER, Context.MODE_APPEND);
		return User.loadFromPref(userPreferences);
	}

	public static void logout(final Context context) {
		AccountManager accountManager = AccountManager.get(context);
		Account[] accounts = accountManager.getAccountsByType(context.getString(R.string.account_type));
		AccountManager.get(context).removeAccount(accounts[0], new AccountManagerCallback<Boolean>() {
			@Override
			public void run(AccountManagerFuture<Boolean> future) {
				// The event fires as soon as the future has completed, whether removal succeeded
				// or failed, because the Boolean result is never read.
				if (future.isDone()) {
					BusProvider.getInstance().post(new LogOutEvent());
				}
			}
		}, null);
		// The prefs are cleared right away, so the saved profile is gone before the asynchronous
		// account removal finishes.
		clearUserFromPref(context);
	}

	/**
	 * user.save puts its own fields into the editor, and apply then writes them to disk in the
	 * background.
	 */
	public static void saveUser(Context context, User user) {
		SharedPreferences userToSave = context.getSharedPreferences(KEY_PREF_USER, Context.MODE_APPEND);
		SharedPreferences.Editor editor = userToSave.edit();
		user.save(editor);
		editor.apply();

	}
}
