package com.calrevel.rest.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.GcmResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Tells the server the device's push token ({"android_id": token}) for the signed-in user, who
 * then gets chat messages as pushes. The answer is not waited for.
 */
public class PushRegistrationService extends JellyRestClient {

	interface GcmService {

		@POST("/api/v1.1/gcm")
		void register(@Body JsonObject device, Callback<GcmResponse> callback);
	}

	GcmService service = restAdapter.create(GcmService.class);

	public PushRegistrationService(Context context) {
		super(context);
	}

	public void register(JsonObject device) {
		service.register(device, new Callback<GcmResponse>() {
			@Override
			public void success(GcmResponse response, Response raw) {
			}

			@Override
			public void failure(RetrofitError error) {
			}
		});
	}
}
