/*
 * Sends the address as a form-encoded POST and turns the Retrofit outcome into one of three calls
 * on the stored callback. requestPasswordReset replaces the stored callback before sending, so a
 * second request redirects the answer of an earlier one to the new listener too. A body with
 * isSuccess true gives onResetSuccess, an HTTP 404 gives onEmailNotFound, and anything else gives
 * onResetError.
 */
package com.calrevel.rest;

import android.content.Context;

import com.calrevel.model.PasswordReturn;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * Asks the server to e-mail a password reset link. The answer goes to the callback current when it
 * arrives, so setCallback(null) silences a pending request.
 */
public class PasswordResetClient extends JellyRestClient {

	/**
	 * Field initializers run after super(context) returns, so restAdapter is already built here.
	 */
	PasswordResetService service = restAdapter.create(PasswordResetService.class);
	PasswordResetCallback callback;

	public PasswordResetClient(Context context) {
		super(context);
	}

	public void setCallback(PasswordResetCallback callback) {
		this.callback = callback;
	}

	public void requestPasswordReset(String email, PasswordResetCallback callback) {
		this.callback = callback;
		service.resetPassword(email, new Callback<PasswordReturn>() {
			@Override
			public void success(PasswordReturn passwordReturn, Response response) {
				if (PasswordResetClient.this.callback == null) {
					return;
				}
				// A missing body, or one whose isSuccess is false, counts as an error even though
				// the HTTP call succeeded.
				if (passwordReturn != null && passwordReturn.isSuccess()) {
					PasswordResetClient.this.callback.onResetSuccess();
				} else {
					PasswordResetClient.this.callback.onResetError();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (PasswordResetClient.this.callback == null) {
					return;
				}
				// 404 means no account has this address.
				if (error.getResponse() != null && error.getResponse().getStatus() == 404) {
					PasswordResetClient.this.callback.onEmailNotFound();
				} else {
					// This also covers network failures, where getResponse() is null and no status
					// can be read.
					PasswordResetClient.this.callback.onResetError();
				}
			}
		});
	}

	public interface PasswordResetCallback {

		void onResetSuccess();

		void onResetError();

		void onEmailNotFound();
	}

	interface PasswordResetService {

		@FormUrlEncoded
		@POST("/api/v1.1/user/password/reset/")
		void resetPassword(@Field("email") String email, Callback<PasswordReturn> callback);
	}
}
