package com.calrevel.rest.client;

import android.content.Context;

import com.calrevel.R;
import com.calrevel.model.Album;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.AlbumResponse;
import com.calrevel.rest.response.Meta;
import com.calrevel.rest.service.AlbumService;
import com.calrevel.ui.displayer.ProfileDisplayer;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Pages through an artist's albums, each with its songs. Each successful page replaces meta, and
 * nextPage asks for the page after it.
 */
public class AlbumsClient extends JellyRestClient {

	public interface Listener {

		void onAlbumsRetrieve(ArrayList<Album> albums);

		void onServiceAlbumsError(String errorMessage);
	}

	Listener listener;
	Meta meta;
	AlbumService service = restAdapter.create(AlbumService.class);

	public AlbumsClient(Context context) {
		super(context);
	}

	/**
	 * Offline, the listener gets the network error at once and no request is made.
	 */
	public void getAlbums(ProfileDisplayer profile) {
		if (isNetworkDisconnected()) {
			if (listener != null) {
				listener.onServiceAlbumsError(getString(R.string.calrevel_error_network_disconnected));
			}
			return;
		}
		int limit = meta == null ? 20 : meta.getLimit();
		int offset = meta == null ? 0 : meta.getOffset();
		service.getAlbums(profile.getResourceUri(), limit, offset, new Callback<AlbumResponse>() {
			@Override
			public void success(AlbumResponse albumResponse, Response response) {
				meta = albumResponse.getMeta();
				if (listener != null) {
					listener.onAlbumsRetrieve(albumResponse.getAlbums());
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (listener != null) {
					listener.onServiceAlbumsError(getString(R.string.error_loading_songs));
				}
			}
		});
	}

	/**
	 * Returns false without a request before the first page or when meta reports no further page.
	 */
	public boolean nextPage(ProfileDisplayer profile) {
		if (meta != null && meta.nextPage()) {
			getAlbums(profile);
			return true;
		}
		return false;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}
}
