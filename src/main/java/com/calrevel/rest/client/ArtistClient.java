package com.calrevel.rest.client;

import android.content.Context;
import android.os.Bundle;

import com.calrevel.R;
import com.calrevel.model.Artist;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.ArtistListResponse;
import com.calrevel.rest.response.Meta;
import com.calrevel.rest.service.ArtistService;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Pages through the artists whose name starts with the letter filter, sorted by name. Results and
 * errors arrive only through the listener.
 */
public class ArtistClient extends JellyRestClient implements Callback<ArtistListResponse> {
	static final int LIMIT = 20;
	static final String KEY_LETTER = "letter";
	static final String KEY_META = "meta";

	Listener listener;
	String letterFilter;
	Meta meta;
	ArtistService artistService = restAdapter.create(ArtistService.class);

	public ArtistClient(Context context) {
		super(context);
	}

	/**
	 * Asks for the page that meta points at, the first one when no page came back yet.
	 */
	public void browseArtists() {
		if (isNetworkDisconnected()) {
			if (listener != null) {
				listener.onArtistBrowseError(getString(R.string.calrevel_error_network_disconnected));
			}
			return;
		}
		int offset = meta == null ? 0 : meta.getOffset();
		artistService.getArtists(letterFilter, LIMIT, offset, "name", this);
	}

	/**
	 * Returns false and asks for nothing when no page came back yet or the last one was reached.
	 */
	public boolean nextPage() {
		boolean canGetNextPage = meta != null && meta.nextPage();
		if (canGetNextPage) {
			browseArtists();
		}
		return canGetNextPage;
	}

	/**
	 * A new letter starts again from its first page.
	 */
	public void setLetterFilter(String letterFilter) {
		this.letterFilter = letterFilter;
		this.meta = null;
	}

	public Bundle getBundle() {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_LETTER, letterFilter);
		bundle.putParcelable(KEY_META, meta);
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		if (bundle != null) {
			letterFilter = bundle.getString(KEY_LETTER);
			meta = bundle.getParcelable(KEY_META);
		}
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void success(ArtistListResponse artistListResponse, Response response) {
		meta = artistListResponse.getMeta();
		if (listener != null) {
			listener.onArtistsRetrieve(artistListResponse.getArtists());
		}
	}

	@Override
	public void failure(RetrofitError error) {
		if (listener != null) {
			listener.onArtistBrowseError(getString(R.string.calrevel_error_artist_get));
		}
	}

	public interface Listener {
		public void onArtistBrowseError(String message);

		public void onArtistsRetrieve(ArrayList<Artist> artists);
	}
}
