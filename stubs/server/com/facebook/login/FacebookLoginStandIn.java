/*
 * A stand-in for Facebook's login (the login screen and server that the SDK's FacebookActivity
 * reaches), not Facebook. The SDK itself is the real one; this answers its login request as
 * FacebookActivity does once the user has logged in: with an access token of the given Facebook
 * account and the permissions the request asked for. It sits in the SDK's package because the
 * request and result classes it fills are the SDK's package-private ones.
 */
package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;

public final class FacebookLoginStandIn {

	private FacebookLoginStandIn() {
	}

	/** The result intent of the login the SDK started with loginIntent. */
	public static Intent logIn(Intent loginIntent, String token, String facebookUserId) {
		LoginClient.Request request = loginIntent.getParcelableExtra(LoginFragment.EXTRA_REQUEST);
		AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(), facebookUserId,
				request.getPermissions(), null, AccessTokenSource.WEB_VIEW, null, null);
		return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken));
	}
}
