package com.calrevel.print;

import android.app.Activity;
import android.content.Intent;

import com.calrevel.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.DownloadProgressEvent;
import com.calrevel.bus.event.DownloadResultEvent;
import com.calrevel.bus.event.DownloadStartedEvent;
import com.calrevel.model.Score;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.PrintResponse;
import com.calrevel.rest.service.PrintService;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Prints a score for a screen: asks the backend for the address of the score's PDF (the backend
 * records the print), has PrintDownloadService
 * download it into the prints folder and reports the download's progress to the listener. One
 * printer per screen; release() it when the screen goes.
 */
public class Printer extends JellyRestClient {

	public interface PrintListener {
		void onPrintMessage(String message);
		void onPrintProgress(boolean loadingFinished, boolean error, int progress);
	}

	Activity activity;
	PrintListener listener;
	PrintService printService;
	String printingScoreId;
	String printingSongName;
	long printStartMillis;

	public Printer(Activity activity) {
		super(activity);
		this.activity = activity;
		printService = restAdapter.create(PrintService.class);
		BusProvider.getInstance().register(this);
	}

	public void setPrintListener(PrintListener listener) {
		this.listener = listener;
	}

	public void print(final Score score) {
		printingScoreId = score.getId();
		printingSongName = score.getTitle();
		printStartMillis = System.currentTimeMillis();
		printService.print(score.getId(), new HashMap<String, String>(), new Callback<PrintResponse>() {
			@Override
			public void success(PrintResponse printResponse, Response response) {
				Intent intent = new Intent(activity, PrintDownloadService.class);
				intent.putExtra("url", printResponse.getUrl());
				intent.putExtra("songName", score.getTitle());
				intent.putExtra("scoreId", score.getId());
				activity.startService(intent);
			}

			@Override
			public void failure(RetrofitError error) {
				if (listener != null) {
					listener.onPrintMessage(activity.getString(R.string.Download_error));
					listener.onPrintProgress(true, true, 0);
				}
			}
		});
	}

	public void release() {
		BusProvider.getInstance().unregister(this);
		listener = null;
	}

	@Subscribe
	public void onDownloadStarted(DownloadStartedEvent event) {
		if (listener != null && event.getScoreId().equals(printingScoreId)) {
			listener.onPrintMessage(String.format(activity.getString(R.string.Downloading_some_sheet), printingSongName));
			listener.onPrintProgress(false, false, 0);
		}
	}

	@Subscribe
	public void onDownloadProgress(DownloadProgressEvent event) {
		if (listener != null && event.getScoreId().equals(printingScoreId)) {
			listener.onPrintProgress(false, false, event.getProgress());
		}
	}

	/**
	 * The event is the same for both outcomes: the download went through when the prints folder
	 * holds a file that PrintDownloadService named for this print ("<songName>-<millis>.pdf",
	 * started after print()).
	 */
	@Subscribe
	public void onDownloadResult(DownloadResultEvent event) {
		if (listener != null && event.getScoreId().equals(printingScoreId)) {
			boolean arrived = hasDownloadedFile();
			if (!arrived) listener.onPrintMessage(activity.getString(R.string.Download_error));
			listener.onPrintProgress(true, !arrived, arrived ? 100 : 0);
		}
	}

	boolean hasDownloadedFile() {
		String[] names = new File(activity.getFilesDir(), "prints").list();
		if (names == null) return false;
		String prefix = printingSongName + "-";
		for (String name : names) {
			if (name.startsWith(prefix) && name.endsWith(".pdf")) {
				try {
					if (Long.parseLong(name.substring(prefix.length(), name.length() - 4)) >= printStartMillis) return true;
				} catch (NumberFormatException e) {
					// another song whose name starts with this one
				}
			}
		}
		return false;
	}
}
