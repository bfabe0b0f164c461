package com.calrevel.rest.requests;

import android.content.Context;

import com.calrevel.R;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.VideosResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Loads the video playlists page by page. The listener gets every page loaded so far in one
 * response.
 */
public class SearchRequest extends JellyRestClient {

	public interface SearchListener {
		void onVideosLoaded(VideosResponse videosResponse);
		void showError(String message);
	}

	interface PlaylistService {
		@GET("/api/v1.2/video-playlist/")
		void getPlaylists(@Query("lesson") boolean lesson, @Query("offset") int offset, Callback<VideosResponse> callback);
	}

	PlaylistService playlistService;
	SearchListener listener;
	VideosResponse loaded;
	boolean loading;
	int generation;

	public SearchRequest(Context context) {
		super(context);
		playlistService = restAdapter.create(PlaylistService.class);
	}

	public void setListener(SearchListener listener) {
		this.listener = listener;
	}

	/**
	 * False for the videos, true for the lessons.
	 */
	boolean lessons() {
		return false;
	}

	public void loadFirstPage() {
		generation++;
		loaded = null;
		load(0);
	}

	/**
	 * False when a page is still loading or every page is there.
	 */
	public boolean loadNextPage() {
		if (loading || loaded == null || !loaded.getMeta().nextPage()) {
			return false;
		}
		load(loaded.getMeta().getOffset());
		return true;
	}

	void load(final int offset) {
		final int requestGeneration = generation;
		loading = true;
		playlistService.getPlaylists(lessons(), offset, new Callback<VideosResponse>() {
			@Override
			public void success(VideosResponse page, Response response) {
				if (requestGeneration != generation) return;
				loading = false;
				if (loaded == null) {
					loaded = page;
				} else {
					loaded.addPage(page);
				}
				if (listener != null) listener.onVideosLoaded(loaded);
			}

			@Override
			public void failure(RetrofitError error) {
				if (requestGeneration != generation) return;
				loading = false;
				// the page can be asked for again
				if (loaded != null) loaded.getMeta().setOffset(offset - loaded.getMeta().getLimit());
				if (listener != null) listener.showError(getString(R.string.calrevel_error_video_get));
			}
		});
	}
}
