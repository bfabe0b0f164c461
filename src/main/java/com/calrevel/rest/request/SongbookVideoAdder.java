package com.calrevel.rest.request;

import android.content.Context;

import com.google.gson.JsonObject;
import com.calrevel.R;
import com.calrevel.model.Songbook;
import com.calrevel.model.VideoPlaylist;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.VideosResponse;
import com.calrevel.rest.service.SongbookService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Video playlists: opens one (by id or by web link) for the VideoListener, and adds the scores of
 * a playlist's video to a songbook for a SongbookAddCallback.
 */
public class SongbookVideoAdder extends JellyRestClient {

	public interface VideoListener {
		void onVideosLoaded(VideosResponse response);

		void playVideo(VideoPlaylist playlist);

		void onVideoError(String message);
	}

	public interface SongbookAddCallback {
		void onScoreAdded();

		/**
		 * The server refused to add to the songbook of that id.
		 */
		void onSongbookAddError(String message, int songbookId);

		/**
		 * The request got no answer.
		 */
		void onLoadError(String message);
	}

	interface VideoPlaylistService {
		@GET("/api/v1.2/video-playlist/{id}")
		void getPlaylist(@Path("id") String id, Callback<VideoPlaylist> callback);

		@GET("/api/v1.2/video-playlist/resolver")
		void getResolvedPlaylist(@Query("url") String url, Callback<VideoPlaylist> callback);
	}

	private final VideoPlaylistService videoPlaylistService = restAdapter.create(VideoPlaylistService.class);
	private final SongbookService songbookService = restAdapter.create(SongbookService.class);
	VideoListener videoListener;
	SongbookAddCallback addCallback;

	public SongbookVideoAdder(Context context) {
		super(context);
	}

	public void setListener(VideoListener videoListener) {
		this.videoListener = videoListener;
	}

	public void setListener(SongbookAddCallback addCallback) {
		this.addCallback = addCallback;
	}

	public void loadVideo(String id) {
		videoPlaylistService.getPlaylist(id, playCallback());
	}

	/**
	 * Plays the playlist a "/video-play" web link shows.
	 */
	public void playVideoUrl(String url) {
		videoPlaylistService.getResolvedPlaylist(url, playCallback());
	}

	private Callback<VideoPlaylist> playCallback() {
		return new Callback<VideoPlaylist>() {
			@Override
			public void success(VideoPlaylist playlist, Response response) {
				if (videoListener != null) {
					videoListener.playVideo(playlist);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (videoListener != null) {
					videoListener.onVideoError(getString(R.string.calrevel_error_video_get));
				}
			}
		};
	}

	/**
	 * Adds to the songbook the scores of the video mediaId of the playlist; with selected, only
	 * the first of them. The answer goes to callback while one is set with setListener.
	 */
	public void addVideo(String mediaId, String playlistId, final String songbookId, boolean selected, SongbookAddCallback callback) {
		addCallback = callback;
		JsonObject object = new JsonObject();
		object.addProperty("media_id", mediaId);
		object.addProperty("playlist_id", playlistId);
		object.addProperty("selected", selected);
		songbookService.addVideo(songbookId, object, new Callback<Songbook>() {
			@Override
			public void success(Songbook songbook, Response response) {
				if (addCallback != null) {
					addCallback.onScoreAdded();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (addCallback == null) {
					return;
				}
				if (error.getKind() == RetrofitError.Kind.HTTP) {
					addCallback.onSongbookAddError(getString(R.string.error_adding_score), Integer.parseInt(songbookId));
				} else {
					addCallback.onLoadError(getString(R.string.network_disconnected));
				}
			}
		});
	}
}
