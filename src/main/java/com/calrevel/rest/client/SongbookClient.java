/*
 * Fetches, creates and deletes a user's songbooks through the REST service, and mirrors them into
 * the local database when the user is the signed-in account. Network calls return through Retrofit
 * callbacks. Database work runs on a new thread each time, and database reads are handed back to
 * the main looper before `listener` sees them. `meta` and `user` hold paging state between calls:
 * `getSongbookForUser` stores both, and `nextPage` reuses them. Three separate listeners receive
 * results for fetching, adding and removing.
 */
package com.calrevel.rest.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;
import com.calrevel.R;
import com.calrevel.auth.AccountUtil;
import com.calrevel.database.DatabaseManager;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.model.User;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.Meta;
import com.calrevel.rest.response.SongbookListResponse;
import com.calrevel.rest.service.SongbookService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SongbookClient extends JellyRestClient {
	Listener listener;
	AddSongbookListener addListener;
	RemoveSongbookListener removeListener;
	private final SongbookService songbookService = restAdapter.create(SongbookService.class);
	/**
	 * Paging state from the last successful fetch; while it is null, requests start at offset 0.
	 */
	Meta meta;
	/**
	 * User from the last online fetch, reused by nextPage.
	 */
	User user;

	public SongbookClient(Context context) {

		super(context);
	}
	
	/**
	 * Writes a single songbook in the background; a SQLException is only printed, so the caller is
	 * never told of a failed write.
	 */
	final void addSongbookIntoDatabase(final Songbook songbook) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					DatabaseManager.getInstance().getHelper().getSongbookDao().createOrUpdate(songbook);
				}
				catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private void deleteSongbookFromDatabase(final Songbook songbook) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				songbook.deleteFromDatabase();
			}
		}).start();
	}

	/**
	 * Reads every stored songbook off the main thread, then posts the list to the main looper so
	 * `listener` is called on the UI thread. If `listener` is null by the time the post runs, the
	 * list is dropped.
	 */
	final void getSongbookFromDatabase() {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final List<Songbook> songbookList = DatabaseManager.getInstance().getHelper().getSongbookDao()
							.queryForAll();
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (listener != null) {
								Log.e("SongbookClient", "FROM DATABASE " + songbookList.size());
								listener.onSongbookRetrieved(songbookList);
							}
						}
					});
				}
				catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Only the signed-in account's songbooks are cached. One thread saves them all, and an error
	 * on one songbook does not stop the rest.
	 */
	final void persistSongbooksIfItIsMe(User user, final ArrayList<Songbook> songbooks) {

		if (AccountUtil.isMe(context, user)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					for (Songbook songbook : songbooks) {
						try {
							DatabaseManager.getInstance().getHelper().getSongbookDao().createOrUpdate(songbook);
						}
						catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
	}
	
	public void addSongbook(User user, String name) {

		addSongbook(user.getResourceUri(), name);
	}

	/**
	 * Posts a JSON body {"name": name} for the given user resource. On success the new songbook is
	 * cached before addListener is told.
	 */
	public void addSongbook(String userIdentifier, String name) {

		JsonObject object = new JsonObject();
		object.addProperty("name", name);
		songbookService.addSongbookForUser(userIdentifier, object, new Callback<Songbook>() {
			@Override
			public void failure(RetrofitError error) {
				if (addListener != null) {
					addListener.onSongbookAddError(getString(R.string.calrevel_error_songbook_add));
				}
			}

			@Override
			public void success(Songbook songbook, Response response) {
				addSongbookIntoDatabase(songbook);
				if (addListener != null) {
					addListener.onSongbookAdded(songbook);
				}
			}
		});
	}

	/**
	 * Builds the user resource path from a bare id; for id "42" the path is "/api/v1.1/user/42".
	 */
	public void addSongbookWithUserId(String id, String name) {

		addSongbook("/api/v1.1/user/" + id, name);
	}

	@Override
	protected String dateFormat() {

		return SONGBOOK_DATE_FORMAT;
	}

	/**
	 * The local row is removed before the server answers, so it stays gone even if the delete
	 * request fails.
	 */
	public void deleteSongbook(Songbook songbook) {

		if (songbook != null) {
			deleteSongbookFromDatabase(songbook);
			songbookService.deleteSongbook(songbook.getResourceUri(), new Callback<Void>() {
				@Override
				public void failure(RetrofitError error) {
					if (removeListener != null) {
					}
				}

				@Override
				public void success(Void t, Response response) {
					if (removeListener != null) {
					}
				}
			});
		}
	}

	public Meta getMeta() {

		return meta;
	}

	public void getSongbookForUser(User user) {

		getSongbookForUser(user, null);
	}

	/**
	 * Offline, the signed-in user's cached songbooks are loaded, but the error reaches `listener`
	 * during this call and the cached list arrives only later through the main looper.
	 */
	public void getSongbookForUser(final User user, Score score) {

		if (user != null) {
			if (isNetworkDisconnected()) {
				if (AccountUtil.isMe(context, user)) {
					getSongbookFromDatabase();
				}
				if (listener != null) {
					listener.onSongbookClientError(getString(R.string.calrevel_error_network_disconnected));
				}
			}
			else {
				this.user = user;
				// A first call with no meta asks for offset 0; later calls use the offset from the
				// stored meta.
				int offset = meta == null ? 0 : meta.getOffset();
				String scoreId = score != null ? score.getId() : null;
				songbookService.getSongbooksForUser(user.getResourceUri(), offset, scoreId, new Callback<SongbookListResponse>() {
					@Override
					public void failure(RetrofitError error) {
						// The cache fallback only runs while a listener is set.
						if (listener != null) {
							if (AccountUtil.isMe(context, user)) {
								getSongbookFromDatabase();
							}
							listener.onSongbookClientError(getString(R.string.calrevel_error_songbook_get));
						}
					}

					@Override
					public void success(SongbookListResponse songbookListResponse, Response response) {
						// The response meta replaces the stored one, so the next page is requested
						// from the server's reported offset.
						meta = songbookListResponse.getMeta();
						persistSongbooksIfItIsMe(user, songbookListResponse.getSongbooks());
						if (listener != null) {
							listener.onSongbookRetrieved(songbookListResponse.getSongbooks());
						}
					}
				});
			}
		}
	}

	public void getSongbookForUser(String id) {

		getSongbookForUser(id, null);
	}

	/**
	 * Wraps the id in a new User that has only its id set, then goes through the same online and
	 * offline paths.
	 */
	public void getSongbookForUser(String id, Score score) {

		User user = new User();
		user.setId(id);

		getSongbookForUser(user, score);
	}

	/**
	 * Fetches again only when a meta exists and its nextPage() returns true. That fetch reuses the
	 * stored user and does not pass a score filter.
	 */
	public boolean nextPage() {

		boolean canGetNextPage = meta != null && meta.nextPage();
		if (canGetNextPage) {
			getSongbookForUser(user);
		}

		return canGetNextPage;
	}

	public void setAddListener(AddSongbookListener addListener) {

		this.addListener = addListener;
	}

	public void setListener(Listener listener) {

		this.listener = listener;
	}

	public void setMeta(Meta meta) {

		this.meta = meta;
	}

	public void setRemoveListener(RemoveSongbookListener removeListener) {

		this.removeListener = removeListener;
	}

	public interface AddSongbookListener {

		public void onSongbookAdded(Songbook songbook);

		public void onSongbookAddError(String error);
	}

	public interface Listener {

		public void onSongbookRetrieved(List<Songbook> list);

		public void onSongbookClientError(String error);
	}

	public interface RemoveSongbookListener {

		public void onSongbookRemoved();

		public void onSongbookRemoveError(String error);
	}
}
