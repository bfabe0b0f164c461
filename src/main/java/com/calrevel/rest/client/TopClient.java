/*
 * Loads the "top" lists of users, artists and scores, served from the local database when the last
 * download is under a day old and from the network otherwise. A successful download is handed to
 * `listener` straight away, while its content is written to the database on a background thread.
 * The time of that download is saved in the "top" SharedPreferences. A cache read that finds
 * nothing usable falls back to a forced download.
 */
package com.calrevel.rest.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Log;

import com.calrevel.R;
import com.calrevel.database.DatabaseManager;
import com.calrevel.model.Artist;
import com.calrevel.model.Score;
import com.calrevel.model.User;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.TopResponse;
import com.calrevel.rest.service.TopService;

import java.sql.SQLException;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TopClient extends JellyRestClient implements Callback<TopResponse> {
	Listener listener;
	TopService topService = restAdapter.create(TopService.class);
	SharedPreferences pref;

	public TopClient(Context context) {

		super(context);
		this.pref = context.getSharedPreferences("top", Context.MODE_APPEND);
	}

	/**
	 * Removes every stored TopResponse, so that at most the new one remains when the cache is
	 * rebuilt; a SQLException stops the loop and is only printed.
	 */
	final void deleteTopResponseFromDatabase() {

		try {
			List<TopResponse> list = DatabaseManager.getInstance().getHelper().getTopResponseDao().queryForAll();
			for (TopResponse topResponse : list) {
				topResponse.deleteFromDabatase();
			}
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * When forceDownload is false and the last download is recent, the cache is used even if the
	 * network is down. Otherwise the network is checked before `this` is registered as the
	 * Retrofit callback.
	 */
	final void getTops(boolean forceDownload) {

		if (lastDownloadBeforeOneDay() && !forceDownload) {
			getTopsFromCache();
		}
		else if (isNetworkDisconnected()) {
			if (listener != null) {
				listener.onTopServiceError(getString(R.string.calrevel_error_network_disconnected));
			}
		}
		else {
			topService.getTops(this);
		}
	}

	private boolean lastDownloadBeforeOneDay() {

		// True when the saved time is at most one day old. With no saved time the default 0 makes
		// the difference about the whole epoch, so the answer is false and a download follows.
		return (System.currentTimeMillis() - pref.getLong("lastDownload", 0)) <= DateUtils.DAY_IN_MILLIS;
	}

	private void saveDateLastDownload() {

		pref.edit().putLong("lastDownload", System.currentTimeMillis()).apply();
	}

	private void saveTopsInCacheAsynchronously(final TopResponse result) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.e("TopClient", "insertion TOP RESPONSE");
				// The old rows are cleared first, because getTopsFromCache reads only the first
				// stored TopResponse.
				deleteTopResponseFromDatabase();

				// Each user, artist and score is linked to `result` before it is saved. The
				// score's track, user, track preview and chord previews are stored before the
				// score itself, and `result` is saved last; a SQLException skips everything after
				// it.
				result.setTimestamp(System.currentTimeMillis());
				try {
					for (User user : result.getUsers()) {
						user.setTopResponse(result);
						DatabaseManager.getInstance().getHelper().getUserDao().createOrUpdate(user);
					}
					for (Artist artist : result.getArtists()) {
						artist.setTopResponse(result);
						DatabaseManager.getInstance().getHelper().getArtistDao().createOrUpdate(artist);
					}
					for (Score score : result.getScores()) {
						score.setTopResponse(result);
						score.persistTrack(DatabaseManager.getInstance().getHelper().getTrackDao());
						score.persistUser(DatabaseManager.getInstance().getHelper().getUserDao());
						score.persistTrackPreview(DatabaseManager.getInstance().getHelper().getTrackPreviewDao());
						score.persistChordPreviews(DatabaseManager.getInstance().getHelper().getChordPreviewDao());
						DatabaseManager.getInstance().getHelper().getScoreDao().createOrUpdate(score);
					}
					DatabaseManager.getInstance().getHelper().getTopResponseDao().createOrUpdate(result);
					Log.e("TopClient", "insertion TOP RESPONSE ENNNNNND");
				}
				catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void failure(RetrofitError error) {

		if (listener != null) {
			listener.onTopServiceError(getString(R.string.calrevel_error_top));
		}
	}

	public void getTops() {

		getTops(false);
	}

	public void getTopsFromCache() {

		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() { 
			@Override
			public void run() {
				try {
					final List<TopResponse> topResponseList = DatabaseManager.getInstance().getHelper().getTopResponseDao()
							.queryForAll();
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (listener != null) {
								// An empty table, or a first row that reports itself empty,
								// triggers a forced network download instead of a callback.
								if (topResponseList.isEmpty() || topResponseList.get(0).isEmpty()) {
									getTops(true);
								}
								else {
									listener.onTopReceived(topResponseList.get(0));
								}
							}
						}
					});
				}
				catch (SQLException e) {
					e.printStackTrace();
					// A failed cache read also falls back to a forced download.
					getTops(true);
				}
			}
		}).start();
	}

	public void setListener(Listener listener) {

		this.listener = listener;
	}

	@Override
	public void success(final TopResponse result, Response response) {

		// The cache write starts in the background and the download time is recorded at once, so
		// the listener gets the result without waiting for the database.
		saveTopsInCacheAsynchronously(result);
		
		saveDateLastDownload();

		if (listener != null) {
			listener.onTopReceived(result);
		}
	}

	public interface Listener {

		public void onTopReceived(TopResponse result);

		public void onTopServiceError(String error);
	}
}
