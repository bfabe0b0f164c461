/*
 * A stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions of play-services-auth
 * (not served at 8.x), not the library: what the app asks of the sign-in (an ID token for its
 * server's client id, the e-mail, the profile).
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Api;

public class GoogleSignInOptions implements Api.ApiOptions.Optional {

	public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false, false);

	private final String serverClientId;
	private final boolean email;
	private final boolean profile;

	GoogleSignInOptions(String serverClientId, boolean email, boolean profile) {
		this.serverClientId = serverClientId;
		this.email = email;
		this.profile = profile;
	}

	public String getServerClientId() {
		return serverClientId;
	}

	public boolean isEmailRequested() {
		return email;
	}

	public boolean isProfileRequested() {
		return profile;
	}

	public static final class Builder {
		private String serverClientId;
		private boolean email;
		private boolean profile;

		public Builder(GoogleSignInOptions options) {
			serverClientId = options.serverClientId;
			email = options.email;
			profile = options.profile;
		}

		public Builder requestIdToken(String serverClientId) {
			this.serverClientId = serverClientId;
			return this;
		}

		public Builder requestProfile() {
			profile = true;
			return this;
		}

		public Builder requestEmail() {
			email = true;
			return this;
		}

		public GoogleSignInOptions build() {
			return new GoogleSignInOptions(serverClientId, email, profile);
		}
	}
}
