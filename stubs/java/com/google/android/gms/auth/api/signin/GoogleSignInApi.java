/*
 * A stand-in for com.google.android.gms.auth.api.signin.GoogleSignInApi of play-services-auth (not
 * served at 8.x), not the library; Auth.GoogleSignInApi implements it.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface GoogleSignInApi {

	Intent getSignInIntent(GoogleApiClient client);

	GoogleSignInResult getSignInResultFromIntent(Intent data);
}
