/*
 * Changes a collection's follow state through SongbookService, naming the collection by its
 * resource uri. Following posts an empty JSON body; unfollowing sends none. Each call builds its
 * own callback that remembers which state was asked for, so onFollowChanged reports that requested
 * value and does not read anything from the response.
 */
package com.calrevel.rest.client;

import android.content.Context;

import com.google.gson.JsonObject;
import com.calrevel.R;
import com.calrevel.model.Collection;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.CollectionFollowResponse;
import com.calrevel.rest.service.SongbookService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Follows and unfollows collections for the signed-in user. The listener hears the state the
 * server took, or an error.
 */
public class CollectionService extends JellyRestClient {

	public interface CollectionListener {
		void onFollowChanged(boolean followed);

		void showError(String message);
	}

	private final SongbookService songbookService = restAdapter.create(SongbookService.class);
	CollectionListener listener;

	public CollectionService(Context context) {
		super(context);
	}

	public void setListener(CollectionListener listener) {
		this.listener = listener;
	}

	public void follow(Collection collection) {
		songbookService.followCollection(collection.getResourceUri(), new JsonObject(), callback(true));
	}

	public void unfollow(Collection collection) {
		songbookService.unfollowCollection(collection.getResourceUri(), callback(false));
	}

	private Callback<CollectionFollowResponse> callback(final boolean followed) {
		return new Callback<CollectionFollowResponse>() {
			@Override
			public void success(CollectionFollowResponse followResponse, Response response) {
				if (listener != null) {
					listener.onFollowChanged(followed);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (listener != null) {
					// The cause is worked out after the failure arrives. If the device is offline
					// at that moment, the network message is shown; otherwise the generic one is.
					listener.showError(getString(isNetworkDisconnected() ? R.string.network_disconnected : R.string.Oops_error_occured));
				}
			}
		};
	}
}
