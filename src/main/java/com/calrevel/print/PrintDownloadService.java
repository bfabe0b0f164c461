/*
 * Downloads a PDF score from the intent's "url" extra into the app's private "prints" directory,
 * showing progress in an ongoing notification with id 0 and mirroring it as bus events.
 * onHandleIntent runs on the IntentService worker thread, and every bus post goes through a
 * Handler on the main looper so subscribers get it on the main thread. On success it cancels the
 * progress notification, shows a toast and calls notifyDownloadFinished (id 2). On a rejected path
 * or an IOException it calls notifyDownloadError (id 1). Both end states post a
 * DownloadResultEvent for the score id.
 */
package com.calrevel.print;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.NotificationCompat;
import android.widget.Toast;

import com.calrevel.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.DownloadProgressEvent;
import com.calrevel.bus.event.DownloadResultEvent;
import com.calrevel.bus.event.DownloadStartedEvent;
import com.calrevel.utils.ErrorReporter;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

public class PrintDownloadService extends IntentService {

	/**
	 * Assigned at the start of onHandleIntent, so the notify helpers depend on that method having
	 * run first.
	 */
	NotificationManager notificationManager;
	/**
	 * Bound to the main looper so that bus events are posted on the UI thread, not on the worker
	 * thread.
	 */
	Handler handler;

	@SuppressWarnings("unused")
	public PrintDownloadService() {
		super("PrintDownloadService");
		handler = new Handler(Looper.getMainLooper());
	}

	public PrintDownloadService(final String name) {
		super(name);
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		final String url = intent.getStringExtra("url");
		final String songName = intent.getStringExtra("songName");
		// The millisecond suffix keeps repeated downloads of the same song from overwriting each
		// other, e.g. "Song-123.pdf". songName comes straight from the intent and may contain path
		// separators.
		final String filename = songName + "-" + new Date().getTime() + ".pdf";
		final String scoreId = intent.getStringExtra("scoreId");

		int count;
		URLConnection uconnection;
		InputStream input = null;
		OutputStream output = null;
		// One builder is reused for every progress update, so the progress notification with id 0
		// is replaced in place rather than stacked.
		final NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(this);

		// The progress bar starts indeterminate because the content length is not known until the
		// connection opens.
		notifBuilder
				.setContentTitle(getString(R.string.Sheet_music_download))
				.setContentText(String.format(getString(R.string.Downloading_some_sheet), songName))
				.setProgress(0, 0, true)
				.setSmallIcon(R.drawable.ic_notif_download);

		notificationManager.notify(0, notifBuilder.build());

		handler.post(new Runnable() {
			@Override
			public void run() {
				BusProvider.getInstance().post(new DownloadStartedEvent(scoreId));
			}
		});

		// download the file
		final File filesDir = new File(getFilesDir(), "prints");
		if (!filesDir.exists()) filesDir.mkdir();
		final File file = new File(filesDir.getAbsolutePath(), filename);
		final String path = file.getAbsolutePath();
		// Compares canonical paths so that a name such as "../x" built from songName cannot write
		// outside prints. A rejected name never opens a connection and is reported as a download
		// error.
		if (!isInsideDirectory(filesDir, file)) {
			notificationManager.cancel(0);
			notifyDownloadError(url, songName, scoreId);
			return;
		}
		try {
			URL downloadUrl = new URL(url);
			uconnection = downloadUrl.openConnection();
			uconnection.connect();
			// getContentLength returns -1 when the server sends no length. In that case the
			// progress stays at 0 and no progress updates are sent.
			final int lenghtOfFile = uconnection.getContentLength();

			input = new BufferedInputStream(uconnection.getInputStream());
			output = new FileOutputStream(path);

			byte data[] = new byte[1024];

			long total = 0;
			int oldProgress = 0;
			while ((count = input.read(data)) != -1) {
				total += count;
				// total is a long, so total*100 cannot overflow int. For example, 1024 bytes read
				// out of 2048 gives 1024*100/2048 = 50.
				int progress = lenghtOfFile > 0 ? (int) ((total * 100) / lenghtOfFile) : oldProgress;
				// Notifies only when the whole percentage changes, which caps updates at about one
				// hundred per download.
				if (progress != oldProgress){
					updateProgress(notifBuilder, scoreId, progress);
				}

				// writing data to file
				output.write(data, 0, count);
				oldProgress = progress;
			}

			// flushing the output stream and closing it
			output.flush();
			output.close();
			input.close();
			notificationManager.cancel(0);
			Toast.makeText(this, R.string.Your_sheet_music_has_been_downloaded_enjoy_it_in_the_prints_section, Toast.LENGTH_LONG).show();
			notifyDownloadFinished(songName, scoreId);

		} catch (IOException e) {
			notificationManager.cancel(0);
			closeQuietly(output);
			closeQuietly(input);
			// Deletes the partial file so that prints holds only complete downloads.
			if (file.exists()) file.delete();
			e.printStackTrace();
			ErrorReporter.report(e);
			notifyDownloadError(url, songName, scoreId);
		}

	}

	public void notifyDownloadError(String url, String songName, final String scoreId) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setContentTitle(getString(R.string.Download_error))
				.setContentText(String.format(getString(R.string.Error_occured_during_download), songName))
				.setAutoCancel(true)
				.setSmallIcon(R.drawable.ic_notif_download_error);

		notificationManager.notify(1, builder.build());
		handler.post(new Runnable() {
			@Override
			public void run() {
				BusProvider.getInstance().post(new DownloadResultEvent(scoreId));
			}
		});
	}

	public void notifyDownloadFinished(String songName, final String scoreId) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setContentTitle(getString(R.string.Download_finish))
				.setTicker(getString(R.string.Download_finish))
				.setAutoCancel(true)
				.setSmallIcon(R.drawable.ic_notif_completed)
				.setContentIntent(null)
				.setContentText(String.format(getString(R.string.sheet_music_downloaded), songName));

		notificationManager.notify(2, builder.build());
		handler.post(new Runnable() {
			@Override
			public void run() {
				BusProvider.getInstance().post(new DownloadResultEvent(scoreId));
			}
		});

	}

	/**
	 * Appending the separator stops a sibling such as "prints2" from matching the prefix "prints".
	 * If canonicalization fails, the file is treated as outside the directory.
	 */
	private static boolean isInsideDirectory(File dir, File file) {
		try {
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Used only on the failure path, where a second close error would add nothing. Null streams,
	 * which were never opened, are skipped.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable == null) return;
		try {
			closeable.close();
		} catch (IOException ignored) {
		}
	}

	/**
	 * Switches the bar to a determinate 0–100 scale. progress is final so the posted Runnable
	 * captures the value for this call.
	 */
	private void updateProgress(NotificationCompat.Builder notifBuilder, final String scoreId, final int progress) {
		notifBuilder.setProgress(100, progress, false);
		notificationManager.notify(0, notifBuilder.build());
		handler.post(new Runnable() {
			@Override
			public void run() {
				BusProvider.getInstance().post(new DownloadProgressEvent(scoreId, progress));
			}
		});
	}

}
