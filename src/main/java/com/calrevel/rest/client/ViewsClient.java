/*
 * Tells the server that the signed-in account viewed a score. No request is sent when nobody is
 * logged in, and the returned History or any failure is ignored.
 */
package com.calrevel.rest.client;

import android.content.Context;

import com.calrevel.auth.AccountUtil;
import com.calrevel.model.History;
import com.calrevel.model.Score;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.service.ViewsService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ViewsClient extends JellyRestClient {
	ViewsService service = restAdapter.create(ViewsService.class);

	public ViewsClient(Context context) {

		super(context);
	}

	public void saveSingleView(Score score) {
		if (AccountUtil.isLogged(context)) {
			service.sendSingleViews(score.getResourceUri(), new Callback<History>() {
				@Override
				public void failure(RetrofitError error) {

				}

				@Override
				public void success(History views, Response response) {

				}
			});
		}
	}
}
