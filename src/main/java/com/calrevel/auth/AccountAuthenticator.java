/*
 * Backs the platform account system for this app's account type. AccountManager calls addAccount
 * and getAuthToken here. When no stored value can answer, both return a KEY_INTENT bundle that
 * starts AuthActivity with the caller's response object, so the activity can report the outcome.
 * getAuthToken answers only from AccountManager's cached token store, so a value comes back only
 * after something has saved it under the requested token type. The other callbacks return null.
 */
package com.calrevel.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.calrevel.ui.activity.AuthActivity;

public class AccountAuthenticator extends AbstractAccountAuthenticator {

	Context context;
	AccountManager accountManager;
	/**
	 * These two names are auth-token types, not bundle keys: AccountUtil reads the user id and the
	 * x token by peeking the token stored under each name on the first account.
	 */
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_X_TOKEN = "x_token";

	public AccountAuthenticator(Context context) {
		super(context);
		this.context = context;
		accountManager = AccountManager.get(context);
	}

	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
							 String[] requiredFeatures, Bundle options) {
		Log.e("AccountAuthenticator", "AccountAuthenticatorResponse "+ response + " authTokenType " + authTokenType
				+ " bundle " + options);
		// No account is created here. The returned KEY_INTENT makes AccountManager start
		// AuthActivity, which gets the response so it can report the outcome.
		final Intent intent = new Intent(context, AuthActivity.class);
		intent.putExtra("accountType", authTokenType);
		intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

		final Bundle bundle = new Bundle();
		bundle.putParcelable(AccountManager.KEY_INTENT, intent);
		return bundle;
	}

	/**
	 * This callback and the other null-returning callbacks below do no work for this account type.
	 */
	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
		return null;
	}

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
		return null;
	}

	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
							   Bundle bundle) {
		Log.e("AccountAuthenticator", "AccountAuthenticatorResponse "+ response + " account " + account + " authTokenType " + authTokenType
				+ " bundle " + bundle);

		final Bundle result;

		// peekAuthToken only reads AccountManager's cache for this account and type, never a
		// server, and gives null when nothing was stored.
		final String authToken = accountManager.peekAuthToken(account, authTokenType);

		// A null token and an empty token both fail this check and take the login path below.
		if (!TextUtils.isEmpty(authToken)) {
			result = new Bundle();
			// A finished getAuthToken result needs all three of account name, account type and
			// token.
			result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
			result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
			result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
		} else {

			// otherwise, launch the login Activity to obtain credentials
			final Intent intent = new Intent(context, AuthActivity.class);
			intent.putExtra("accountType", authTokenType);
			// Carrying the response lets AuthActivity complete this pending request once the user
			// has logged in.
			intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
			result = new Bundle();
			result.putParcelable(AccountManager.KEY_INTENT, intent);
		}
		return result;
	}


	@Override
	public String getAuthTokenLabel(String authTokenType) {
		return null;
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
		return null;
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
		return null;
	}

}
