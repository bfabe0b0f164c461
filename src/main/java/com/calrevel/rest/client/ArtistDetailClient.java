package com.calrevel.rest.client;

import android.content.Context;

import com.calrevel.R;
import com.calrevel.model.Artist;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.service.ArtistService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fetches one artist's details, with whether the signed-in user follows it. Results and errors
 * arrive only through the listener.
 */
public class ArtistDetailClient extends JellyRestClient {

	public interface Listener {

		void onArtistDetailError(String errorMessage);

		void onArtistDetailRetrieved(Artist artist);
	}

	Listener listener;
	ArtistService service = restAdapter.create(ArtistService.class);

	public ArtistDetailClient(Context context) {
		super(context);
	}

	/**
	 * Offline, the listener gets the network error at once and no request is made.
	 */
	public void getArtistDetail(String artistResourceUri) {
		if (isNetworkDisconnected()) {
			if (listener != null) {
				listener.onArtistDetailError(getString(R.string.calrevel_error_network_disconnected));
			}
			return;
		}
		service.getArtist(artistResourceUri, new Callback<Artist>() {
			@Override
			public void success(Artist artist, Response response) {
				if (listener != null) {
					listener.onArtistDetailRetrieved(artist);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (listener != null) {
					listener.onArtistDetailError(getString(R.string.error_getting_artist));
				}
			}
		});
	}

	/**
	 * Builds the resource path from a bare id, as UserClient.refreshWithId does.
	 */
	public void getArtistDetailWithId(String id) {
		getArtistDetail("/api/v1.1/artist/" + id);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}
}
