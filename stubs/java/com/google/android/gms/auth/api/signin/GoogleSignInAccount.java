/*
 * A stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount of play-services-auth
 * (not served at 8.x), not the library: the account the sign-in screen answered with.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

	private final String idToken;

	public GoogleSignInAccount(String idToken) {
		this.idToken = idToken;
	}

	/** The ID token for the app's server, which checks it and reads the account from it. */
	public String getIdToken() {
		return idToken;
	}
}
