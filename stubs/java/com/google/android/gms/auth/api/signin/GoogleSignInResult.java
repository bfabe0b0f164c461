/*
 * A stand-in for com.google.android.gms.auth.api.signin.GoogleSignInResult of play-services-auth
 * (not served at 8.x), not the library: the outcome of the sign-in screen.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class GoogleSignInResult implements Result {

	private final GoogleSignInAccount account;
	private final Status status;

	public GoogleSignInResult(GoogleSignInAccount account, Status status) {
		this.account = account;
		this.status = status;
	}

	@Override
	public Status getStatus() {
		return status;
	}

	public boolean isSuccess() {
		return status.isSuccess();
	}

	public GoogleSignInAccount getSignInAccount() {
		return account;
	}
}
