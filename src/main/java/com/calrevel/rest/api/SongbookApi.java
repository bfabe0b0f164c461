package com.calrevel.rest.api;

import android.content.Context;

import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.Meta;
import com.calrevel.rest.response.SongbookListResponse;
import com.calrevel.rest.service.SongbookService;

/**
 * Reads a user's songbooks on the calling thread, for the background sync. Failures are thrown as
 * RetrofitError.
 */
public class SongbookApi extends JellyRestClient {

	private final SongbookService songbookService = restAdapter.create(SongbookService.class);

	public SongbookApi(Context context) {
		super(context);
	}

	@Override
	protected String dateFormat() {
		// Songbook timestamps, as in SongbookClient.
		return SONGBOOK_DATE_FORMAT;
	}

	/**
	 * Every page of the user's songbooks, gathered into the first response.
	 */
	public SongbookListResponse getSongbooks(String userId) {
		String userResourceUri = "/api/v1.1/user/" + userId;
		SongbookListResponse response = songbookService.getSongbooks(userResourceUri, 0);
		Meta meta = response.getMeta();
		while (meta != null && meta.nextPage()) {
			response.getSongbooks().addAll(songbookService.getSongbooks(userResourceUri, meta.getOffset()).getSongbooks());
		}
		return response;
	}
}
