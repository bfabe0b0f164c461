package com.calrevel.rest.client;

import android.content.Context;

import com.calrevel.R;
import com.calrevel.model.Activity;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.ActivitiesResponse;
import com.calrevel.rest.response.Meta;
import com.calrevel.rest.service.ActivitiesService;
import com.calrevel.ui.displayer.ProfileDisplayer;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Pages through a profile's activity feed, newest first. Each successful page replaces meta, and
 * nextPage asks for the page after it.
 */
public class ActivitiesClient extends JellyRestClient {

	public interface Listener {

		void onActivitiesRetrieve(ArrayList<Activity> activities);

		void onServiceActivitiesError(String errorMessage);
	}

	Listener listener;
	Meta meta;
	ActivitiesService service = restAdapter.create(ActivitiesService.class);

	public ActivitiesClient(Context context) {
		super(context);
	}

	/**
	 * Offline, the listener gets the network error at once and no request is made.
	 */
	public void getActivities(ProfileDisplayer profile) {
		if (isNetworkDisconnected()) {
			if (listener != null) {
				listener.onServiceActivitiesError(getString(R.string.calrevel_error_network_disconnected));
			}
			return;
		}
		int limit = meta == null ? 20 : meta.getLimit();
		int offset = meta == null ? 0 : meta.getOffset();
		service.getActivities(profile.getResourceUri(), limit, offset, "-date", new Callback<ActivitiesResponse>() {
			@Override
			public void success(ActivitiesResponse activitiesResponse, Response response) {
				meta = activitiesResponse.getMeta();
				if (listener != null) {
					listener.onActivitiesRetrieve(activitiesResponse.getActivities());
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (listener != null) {
					listener.onServiceActivitiesError(getString(R.string.error_getting_activities));
				}
			}
		});
	}

	/**
	 * Returns false without a request before the first page or when meta reports no further page.
	 */
	public boolean nextPage(ProfileDisplayer profile) {
		if (meta != null && meta.nextPage()) {
			getActivities(profile);
			return true;
		}
		return false;
	}

	public Meta getMeta() {
		return meta;
	}

	public void setMeta(Meta meta) {
		this.meta = meta;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}
}
