/*
 * A GCM Network Manager task that downloads the logged-in user's songbooks and their scores and
 * saves them in the local database. onRunTask first checks the optional Wi-Fi requirement, login
 * and network. It then fetches the songbook list and each songbook's scores while tracking
 * progress, runs AppCleaner.clean, and finally persists the songbooks, the data linked to each
 * score, and the scores themselves. Missing login, network or Wi-Fi, or a null list response,
 * return RESULT_RESCHEDULE so the task runs again later. Any exception returns RESULT_FAILURE.
 */
package com.calrevel.rest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.NotificationCompat;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.database.DatabaseManager;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.rest.api.CollectionRequester;
import com.calrevel.rest.api.SongbookApi;
import com.calrevel.rest.response.ScoreListResponse;
import com.calrevel.rest.response.SongbookListResponse;
import com.calrevel.utils.AppCleaner;
import com.calrevel.utils.AppUtils;
import com.calrevel.utils.ErrorReporter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SongbookSynchroService extends GcmTaskService {

	int maxRetries = 3;

	@SuppressLint("SimpleDateFormat")
	@Override
	public int onRunTask(TaskParams taskParams) {
		// récupération des paramètres
		Bundle params = taskParams.getExtras();
		// Without extras, the Wi-Fi check is skipped and any available network is accepted.
		if (params != null){
			// vérification de la connexion si demandé
			boolean wifiOnly = params.getBoolean("wifi_only", false);
			if (wifiOnly){
				ConnectivityManager cm = (ConnectivityManager) 
						getSystemService(Context.CONNECTIVITY_SERVICE);
				boolean isWifiConn = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
				// Rescheduling instead of failing lets GCM retry once Wi-Fi is back.
				if (!isWifiConn) return GcmNetworkManager.RESULT_RESCHEDULE;
			}
		}

		SharedPreferences prefs = getBaseContext().getSharedPreferences("songbookSynchro", Context.MODE_APPEND);
		// Each status key is prefixed with this start time, so all the entries from one run share
		// the same prefix.
		final String logTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());

		logStatus(prefs, logTime + " -synchro", "begin");

		// initialisation des notifications
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getBaseContext());
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

		builder
		.setContentTitle("Songbook synchronisation")
		.setContentText("Synchronisation in progress")
		.setSmallIcon(R.drawable.ic_launcher);

		JellyApp.log(getBaseContext(), "songbook synchro begin");

		// Both conditions must hold. Otherwise the task is rescheduled without any API call.
		if (AuthHelper.isLoggedIn(this) && AppUtils.isNetworkAvailable(this)){

			try {
				updateNotification(notificationManager, builder, 0, true);

				SongbookApi api = new SongbookApi(this);
				CollectionRequester requester = new CollectionRequester(this);

				// récupération des listes
				SongbookListResponse response = api.getSongbooks(AuthHelper.getUserId(this));

				updateNotification(notificationManager, builder, 0, false);

				// synchronisation des réponses
				if (response == null){
					JellyApp.log(getBaseContext(), "songbook sync no response");
					// A null response is treated as a transient problem and rescheduled, not
					// failed.
					return GcmNetworkManager.RESULT_RESCHEDULE;
				}
				logStatus(prefs, logTime + " -songbook count", response.getSongbooks().size() +"");

				final ArrayList<Songbook> songbooks = response.getSongbooks();
				// The sum of the score counts the server reports serves as the denominator for
				// progress.
				int totalCount = 0;
				for (Songbook songbook : songbooks){
					totalCount += songbook.getScoreCount();
				}

				int currentCount = 0;
				for (Songbook songbook : songbooks){

					ScoreListResponse scoreResponse = requester.getScores(songbook);
					logStatus(prefs, logTime + " -" + songbook.getName() + "-scores count", scoreResponse.getScores().size() +"");
					// Progress is computed before the current songbook's scores are added, so it
					// reflects songbooks already fetched. With totals of 4 and 6, it reports 0 and
					// then 40. If totalCount is 0, the division gives NaN, which casts to 0.
					float progress = ((float) currentCount / (float) totalCount) * 100f;
					currentCount += scoreResponse.getScores().size();

					songbook.setScores(scoreResponse.getScores());

					updateNotification(notificationManager, builder, (int) progress, false);
				}

				// Runs only after every network fetch has succeeded and before any database write.
				AppCleaner.clean();

				// sync en base de données
				for (Songbook songbook : songbooks){
					// The songbook row is written before its scores, which are then linked to it
					// through setSongbook.
					DatabaseManager.getInstance().getHelper().getSongbookDao().createOrUpdate(songbook);

					for (Score score : songbook.getScores()){
						// pistes, utilisateur et aperçus du score
						score.persistTrack(DatabaseManager.getInstance().getHelper().getTrackDao());
						score.persistUser(DatabaseManager.getInstance().getHelper().getUserDao());
						score.persistTrackPreview(DatabaseManager.getInstance().getHelper().getTrackPreviewDao());
						score.persistChordPreviews(DatabaseManager.getInstance().getHelper().getChordPreviewDao());

						// sync du score
						score.setSongbook(songbook);
						songbook.refresh();
						DatabaseManager.getInstance().getHelper().getScoreDao().createOrUpdate(score);
					}
				}

			} catch (Exception e) {
				logStatus(prefs, logTime + " -error", e.getMessage() + "");
				JellyApp.logException(getBaseContext(), "songbook exception", e);
				ErrorReporter.report(e);
				e.printStackTrace();
				// API Error occured
				JellyApp.log(getBaseContext(), "songbook sync exception");
				return GcmNetworkManager.RESULT_FAILURE;
			}

			// API_SUCCESS
			logStatus(prefs, logTime + " -success", "success");
			updateNotification(notificationManager, builder, 0, false);
			JellyApp.log(getBaseContext(), "songbook sync success");
			return GcmNetworkManager.RESULT_SUCCESS;
		}
		else {
			JellyApp.log(getBaseContext(), "songbook sync no connected");
			return GcmNetworkManager.RESULT_RESCHEDULE;
		}
	}

	private void updateNotification(
			NotificationManagerCompat notificationManager, 
			NotificationCompat.Builder builder, int progress, boolean indeterminate) {
	}

	private void logStatus(SharedPreferences prefs, String key, String value){
	}
}
