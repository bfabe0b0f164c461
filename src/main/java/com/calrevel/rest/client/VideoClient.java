/*
 * Pages through the videos of a profile's resource URI through the REST service. `meta` carries
 * the limit and offset between calls: each successful response replaces it, and nextPage issues
 * the next request from it. A failed request leaves `meta` unchanged, so calling getVideos again
 * asks for the same page. setMeta lets a caller restore paging state.
 */
package com.calrevel.rest.client;

import android.content.Context;

import com.calrevel.R;
import com.calrevel.model.Video;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.Meta;
import com.calrevel.rest.response.VideosResponse;
import com.calrevel.rest.service.VideoService;
import com.calrevel.ui.displayer.ProfileDisplayer;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VideoClient extends JellyRestClient {
	Listener listener;
	Meta meta;
	VideoService videoService = restAdapter.create(VideoService.class);

	public VideoClient(Context context) {

		super(context);
	}

	public Meta getMeta() {

		return meta;
	}

	public void getVideos(ProfileDisplayer profile) {

		// With no meta, the first request asks for 20 videos from offset 0. Each answer's meta
		// replaces it, so nextPage goes on from there.
		int limit = meta == null ? 20 : meta.getLimit();
		int offset = meta == null ? 0 : meta.getOffset();
		videoService.getVideos(profile.getResourceUri(), limit, offset, new Callback<VideosResponse>() {
			@Override
			public void failure(RetrofitError error) {
				if (listener != null) {
					listener.onVideoClientError(getString(R.string.calrevel_error_video_get));
				}
			}

			@Override
			public void success(VideosResponse videosResponse, Response response) {
				meta = videosResponse.getMeta();
				if (listener != null) {
					listener.onVideosRetrieved(videosResponse.getVideos());
				}

			}
		});
	}

	/**
	 * Fetches only when a meta exists and its nextPage() returns true; the result says whether a
	 * request was sent.
	 */
	public boolean nextPage(ProfileDisplayer profile) {

		boolean canGetNextPage = meta != null && meta.nextPage();
		if (canGetNextPage) {
			getVideos(profile);
		}

		return canGetNextPage;
	}

	public void setListener(Listener listener) {

		this.listener = listener;
	}

	public void setMeta(Meta meta) {

		this.meta = meta;
	}

	public interface Listener {

		public void onVideoClientError(String error);

		public void onVideosRetrieved(ArrayList<Video> videos);
	}
}
