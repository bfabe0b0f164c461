/*
 * Checks the GCM-scheduled songbook sync. It seeds the server with a songbook holding scores 4 and
 * 1 plus an empty one, then starts SongbookSynchroService with an execute-task intent. The
 * database is polled for up to eight seconds until both songbooks and Campfire's two scores are
 * stored. Names and score ids are then compared with the server's as sets, so their stored order
 * doesn't matter.
 */
package com.calrevel.songbooks;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.calrevel.Screens;
import com.calrevel.database.DatabaseManager;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.rest.SongbookSynchroService;
import com.google.android.gms.gcm.GcmTaskService;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The background sync stores the songbooks and scores the server holds, for offline use. */
@RunWith(RobolectricTestRunner.class)
public class SongbookSyncTest {

	@Test
	public void theSyncTaskWritesTheServersSongbooksAndScoresIntoTheDatabase() throws Exception {
		Screens.server();
		Application app = RuntimeEnvironment.getApplication();
		SongbookTestData me = SongbookTestData.signUp(app);
		me.songbook("Campfire", "4", "1");
		me.songbook("Warm-ups");

		// The tag extra names the scheduled job to run, as GcmTaskService receives it when the job
		// fires.
		Intent task = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK).setClass(app, SongbookSynchroService.class)
				.putExtra("tag", "songbook-sync");
		// The results are not read right after this call but by polling the database below.
		Robolectric.buildService(SongbookSynchroService.class, task).create().startCommand(0, 1);

		List<Songbook> stored = null;
		// Queries every 100 ms until the expected rows appear or 8000 ms pass. On timeout the
		// assertions still run on the last query and fail showing what was stored.
		for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			stored = DatabaseManager.getInstance().getHelper().getSongbookDao().queryForAll();
			if (stored.size() == 2 && scoresOf(stored, "Campfire").size() == 2) {
				break;
			}
		}
		Set<String> names = new TreeSet<>();
		for (Songbook songbook : stored) {
			names.add(songbook.getName());
		}
		assertEquals(new TreeSet<>(me.songbookNames()), names);
		assertEquals(new TreeSet<>(java.util.Arrays.asList("1", "4")), scoresOf(stored, "Campfire"));
		assertEquals(0, scoresOf(stored, "Warm-ups").size());
	}

	/**
	 * Collects the score ids of every stored songbook with that name, skipping a null score list,
	 * so an unknown name or an empty songbook gives an empty set.
	 */
	static Set<String> scoresOf(List<Songbook> stored, String name) {
		Set<String> ids = new TreeSet<>();
		for (Songbook songbook : stored) {
			if (songbook.getName().equals(name) && songbook.getScores() != null) {
				for (Score score : songbook.getScores()) {
					ids.add(score.getId());
				}
			}
		}
		return ids;
	}
}
