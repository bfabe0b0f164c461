package com.calrevel.rest.auth;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.calrevel.R;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.AuthResponse;
import com.calrevel.rest.service.AuthService;
import com.facebook.AccessToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Signs the user in on the server by e-mail and password, Facebook or Google, sending the device
 * with it. authenticate logs in, and registers the address when the server has no account for it.
 * Outcomes reach only the callback set at that time.
 */
public class AuthClient extends JellyRestClient {

	AuthService authService = restAdapter.create(AuthService.class);
	AuthCallback callback;

	public AuthClient(Context context) {
		super(context);
	}

	public void setCallback(AuthCallback callback) {
		this.callback = callback;
	}

	/**
	 * The birthday is sent only on registration, and may be null. A new account takes the part of
	 * the address before the "@" as its name.
	 */
	public void authenticate(final String email, final String password, final Date birthday) {
		if (isNetworkDisconnected()) {
			onError(getString(R.string.calrevel_error_network_disconnected));
			return;
		}
		authService.login(email, password, deviceId(), "android", Build.VERSION.RELEASE, Build.MODEL,
				new AuthResponseCallback() {
					@Override
					void onRefused(RetrofitError error, AuthResponse response) {
						// The server names the field at fault. On a login, "email" means no account
						// has this address yet (the address itself was checked before sending).
						if ("email".equals(response.getErrorField())) {
							register(email, password, birthday);
						} else {
							super.onRefused(error, response);
						}
					}
				});
	}

	private void register(String email, String password, Date birthday) {
		String name = email.substring(0, email.indexOf('@'));
		String birthdayText = birthday == null ? null : new SimpleDateFormat(dateFormat(), Locale.US).format(birthday);
		authService.register(email, name, password, birthdayText, deviceId(), "android", Build.VERSION.RELEASE,
				Build.MODEL, new AuthResponseCallback());
	}

	public void loginWithFacebook(AccessToken accessToken) {
		if (isNetworkDisconnected()) {
			onError(getString(R.string.calrevel_error_network_disconnected));
			return;
		}
		authService.login(accessToken.getToken(), deviceId(), "android", Build.VERSION.RELEASE, Build.MODEL,
				new AuthResponseCallback());
	}

	public void loginWithGoogle(String idToken) {
		if (isNetworkDisconnected()) {
			onError(getString(R.string.calrevel_error_network_disconnected));
			return;
		}
		authService.loginWithGoogle(idToken, deviceId(), "android", Build.VERSION.RELEASE, Build.MODEL,
				new AuthResponseCallback());
	}

	private String deviceId() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private void onError(String message) {
		if (callback != null) {
			callback.onAuthError(message);
		}
	}

	/**
	 * Passes a granted sign-in on, and the server's message for a refused one.
	 */
	class AuthResponseCallback implements Callback<AuthResponse> {

		@Override
		public void success(AuthResponse authResponse, Response response) {
			if (callback != null) {
				callback.onAuthSuccess(authResponse);
			}
		}

		@Override
		public void failure(RetrofitError error) {
			AuthResponse response = error.getResponse() == null ? null : (AuthResponse) error.getBodyAs(AuthResponse.class);
			if (response != null && response.hasErrorMessage()) {
				onRefused(error, response);
			} else if (error.getKind() == RetrofitError.Kind.NETWORK) {
				onError(getString(R.string.calrevel_error_network_disconnected));
			} else {
				onError(getString(R.string.Oops_unknow_error_occurred));
			}
		}

		void onRefused(RetrofitError error, AuthResponse response) {
			onError(response.getErrorMessage());
		}
	}

	public interface AuthCallback {

		void onAuthSuccess(AuthResponse authResponse);

		void onAuthError(String errorMessage);
	}
}
