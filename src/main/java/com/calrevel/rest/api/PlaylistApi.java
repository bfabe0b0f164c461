package com.calrevel.rest.api;

import android.content.Context;

import com.google.gson.JsonObject;
import com.calrevel.R;
import com.calrevel.model.Songbook;
import com.calrevel.model.VideoPlaylist;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.SongbookListResponse;
import com.calrevel.rest.service.SongbookService;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The user's playlists (songbooks): list, create, rename and delete. Answers go to the listener;
 * rename and delete are sent without one.
 */
public class PlaylistApi extends JellyRestClient {

	/**
	 * Hears the answers, as the listener of CollectionRequester does; each screen implements the
	 * calls it uses.
	 */
	public interface RequestListener extends CollectionRequester.RequestListener {
		default void onSongbooksLoaded(List<Songbook> songbooks) {
		}

		default void onSongbookCreated(Songbook songbook) {
		}
	}

	/**
	 * The listener as the playlist screens name it.
	 */
	public interface PlaylistListener extends RequestListener {
	}

	private final SongbookService songbookService = restAdapter.create(SongbookService.class);
	RequestListener listener;

	public PlaylistApi(Context context) {
		super(context);
	}

	@Override
	protected String dateFormat() {
		// Songbook timestamps, as in SongbookClient.
		return SONGBOOK_DATE_FORMAT;
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	/**
	 * The songbooks of the user the token belongs to, for adding a video of the playlist to one of
	 * them. The playlist itself is not sent.
	 */
	public void loadSongbooks(String authToken, VideoPlaylist playlist) {
		songbookService.getMySongbooks(authToken, new Callback<SongbookListResponse>() {
			@Override
			public void success(SongbookListResponse songbookListResponse, Response response) {
				if (listener != null) {
					listener.onSongbooksLoaded(songbookListResponse.getSongbooks());
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (listener != null) {
					listener.onLoadError(getString(R.string.calrevel_error_songbook_get));
				}
			}
		});
	}

	public void createPlaylist(String authToken, String name) {
		JsonObject object = new JsonObject();
		object.addProperty("name", name);
		songbookService.createSongbook(authToken, object, new Callback<Songbook>() {
			@Override
			public void success(Songbook songbook, Response response) {
				if (listener != null) {
					listener.onSongbookCreated(songbook);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (listener != null) {
					listener.showToast(getString(R.string.calrevel_error_songbook_add));
				}
			}
		});
	}

	public void rename(Songbook songbook, String name) {
		JsonObject object = new JsonObject();
		object.addProperty("name", name);
		songbookService.renameSongbook(songbook.getResourceUri(), object, new Callback<Songbook>() {
			@Override
			public void success(Songbook renamed, Response response) {
			}

			@Override
			public void failure(RetrofitError error) {
				if (listener != null) {
					listener.showToast(getString(R.string.Oops_error_occured));
				}
			}
		});
	}

	public void delete(Songbook songbook) {
		songbookService.deleteSongbook(songbook.getResourceUri(), new Callback<Void>() {
			@Override
			public void success(Void aVoid, Response response) {
			}

			@Override
			public void failure(RetrofitError error) {
				if (listener != null) {
					listener.showToast(getString(R.string.Oops_error_occured));
				}
			}
		});
	}
}
