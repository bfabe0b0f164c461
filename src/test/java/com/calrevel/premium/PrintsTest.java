/*
 * Prints score 1 end to end. printScoreOne signs alice in, prints with a Printer whose listener
 * records everything, and returns the PrintDownloadService intent that Printer started. The tests
 * run that intent service by hand, then check the files under filesDir/prints, the last progress
 * entry, the messages and the notifications. The listener is installed before print is called, so
 * every callback lands in progress and messages.
 */
package com.calrevel.premium;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.model.Score;
import com.calrevel.print.PrintDownloadService;
import com.calrevel.print.Printer;
import com.calrevel.ui.activity.HomeActivity;
import com.calrevel.ui.activity.MyPrintsActivity;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 41: print a score (Printer, PrintDownloadService) and list the prints (MyPrintsActivity). */
@RunWith(RobolectricTestRunner.class)
public class PrintsTest {

	/**
	 * Each entry reads "loadingFinished/error/percent", so the last one is the final state, e.g.
	 * "true/false/100" after a full download or "true/true/0" after a failure.
	 */
	final List<String> progress = new ArrayList<>();
	final List<String> messages = new ArrayList<>();

	/**
	 * Builds a Printer whose listener appends to this test instance's messages and progress lists.
	 */
	Printer printer(Activity activity) {
		Printer printer = new Printer(activity);
		printer.setPrintListener(new Printer.PrintListener() {
			@Override
			public void onPrintMessage(String message) {
				messages.add(message);
			}

			@Override
			public void onPrintProgress(boolean loadingFinished, boolean error, int p) {
				progress.add(loadingFinished + "/" + error + "/" + p);
			}
		});
		return printer;
	}

	/** Prints score 1 as alice and answers the download intent Printer started. */
	Intent printScoreOne(Activity activity) {
		PremiumTestData.logIn(activity, "alice@example.com", "alice-pass");
		// Only id and song_name are set; the file name checked later starts with this song name.
		Score score = new Gson().fromJson("{\"id\": \"1\", \"song_name\": \"Northern Road\"}", Score.class);
		printer(activity).print(score);
		Screens.settle();
		// getNextStartedService pops the intent queued on the activity; the check fails fast if
		// Printer started anything other than the download service.
		Intent download = shadowOf(activity).getNextStartedService();
		assertEquals(PrintDownloadService.class.getName(), download.getComponent().getClassName());
		return download;
	}

	/**
	 * listFiles returns null when the prints directory does not exist yet. That case becomes an
	 * empty array, so callers can always compare lengths and contents.
	 */
	static File[] prints(Context context) {
		File[] files = new File(context.getFilesDir(), "prints").listFiles();
		return files == null ? new File[0] : files;
	}

	@Test
	public void printedScoreIsDownloadedAndListedInMyPrints() throws Exception {
		Screens.server();
		Activity home = Screens.launch(Screens.intentFor(".ui.activity.HomeActivity"));
		Intent download = printScoreOne(home);
		// The intent service is built and handleIntent is called directly, because Robolectric
		// does not run started services by itself.
		Robolectric.buildIntentService(PrintDownloadService.class, download).create().handleIntent();
		Screens.settle();

		File[] files = prints(home);
		assertEquals(1, files.length);
		assertTrue(files[0].getName(), files[0].getName().startsWith("Northern Road-"));
		// The first four bytes are read as ISO-8859-1, which maps each byte to one char, and must
		// be the PDF header.
		assertEquals("%PDF", new String(java.nio.file.Files.readAllBytes(files[0].toPath()), "ISO-8859-1").substring(0, 4));
		assertEquals("true/false/100", progress.get(progress.size() - 1));
		// The expected message is built from the same resource with the song name as its argument,
		// so the check follows that string's wording.
		assertTrue(messages.toString(), messages.contains(home.getString(R.string.Downloading_some_sheet, "Northern Road")));

		Activity myPrints = Screens.launch(new Intent(home, MyPrintsActivity.class));
		assertTrue(Screens.texts(myPrints.findViewById(android.R.id.list)).contains("Northern Road"));
	}

	@Test
	public void failedDownloadLeavesNoFileAndReportsTheError() throws Exception {
		Screens.server();
		Activity home = Screens.launch(Screens.intentFor(".ui.activity.HomeActivity"));
		Intent download = printScoreOne(home);
		// The PDF is gone from the server by the time the download starts.
		download.putExtra("url", Screens.server().baseUrl() + "/media/prints/999.pdf");
		Robolectric.buildIntentService(PrintDownloadService.class, download).create().handleIntent();
		Screens.settle();

		// No partial file may remain in the prints directory after the failed download.
		assertArrayEquals(new File[0], prints(home));
		assertEquals("true/true/0", progress.get(progress.size() - 1));
		NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 0 must be absent, and id 1 must carry the download error title.
		assertNull(shadowOf(nm).getNotification(0));
		assertEquals(home.getString(R.string.Download_error),
				shadowOf(nm).getNotification(1).extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
	}
}
