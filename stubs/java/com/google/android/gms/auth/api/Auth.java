/*
 * A stand-in for com.google.android.gms.auth.api.Auth of play-services-auth (not served at 8.x),
 * not the library. GOOGLE_SIGN_IN_API plugs into the real GoogleApiClient of play-services-base;
 * its client only keeps the options the app asked for, and GoogleSignInApi turns them into the
 * intent of the Play services sign-in screen and reads that screen's answer back.
 */
package com.google.android.gms.auth.api;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Auth {

	/** The action of the Play services sign-in screen. */
	static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
	static final int SIGN_IN_CANCELLED = 12501;

	private static final Api.zzc<SignInClient> CLIENT_KEY = new Api.zzc<>();

	private static final Api.zza<SignInClient, GoogleSignInOptions> CLIENT_BUILDER =
			new Api.zza<SignInClient, GoogleSignInOptions>() {
				@Override
				public SignInClient zza(Context context, Looper looper, zzf settings, GoogleSignInOptions options,
						GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
					return new SignInClient(options);
				}
			};

	public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API =
			new Api<>("Auth.GOOGLE_SIGN_IN_API", CLIENT_BUILDER, CLIENT_KEY);

	public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
		@Override
		public Intent getSignInIntent(GoogleApiClient client) {
			GoogleSignInOptions options = client.zza(CLIENT_KEY).options;
			Intent intent = new Intent(ACTION_SIGN_IN).setPackage("com.google.android.gms");
			intent.putExtra("serverClientId", options.getServerClientId());
			intent.putExtra("email", options.isEmailRequested());
			intent.putExtra("profile", options.isProfileRequested());
			return intent;
		}

		/**
		 * The sign-in screen answers with the account's ID token (extra "idToken"); an answer
		 * without one, or no answer when the user backed out, is a cancellation.
		 */
		@Override
		public GoogleSignInResult getSignInResultFromIntent(Intent data) {
			if (data == null || data.getStringExtra("idToken") == null) {
				return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
			}
			GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("idToken"));
			return new GoogleSignInResult(account, new Status(ConnectionResult.SUCCESS));
		}
	};

	private Auth() {
	}

	/** Holds the options for GoogleSignInApi; it has no service to connect to. */
	static final class SignInClient implements Api.zzb {
		final GoogleSignInOptions options;
		boolean connected;

		SignInClient(GoogleSignInOptions options) {
			this.options = options;
		}

		@Override
		public void zza(GoogleApiClient.zza callbacks) {
			connected = true;
			callbacks.zza(new ConnectionResult(ConnectionResult.SUCCESS));
		}

		@Override
		public void disconnect() {
			connected = false;
		}

		@Override
		public boolean isConnected() {
			return connected;
		}

		@Override
		public void zza(zzp accountAccessor, Set<Scope> scopes) {
		}

		@Override
		public boolean zzmE() {
			return false;
		}

		@Override
		public boolean zznb() {
			return false;
		}

		@Override
		public Intent zznc() {
			return null;
		}

		@Override
		public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
		}

		@Override
		public IBinder zzoT() {
			return null;
		}
	}
}
