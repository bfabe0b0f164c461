/*
 * Drives the score screen end to end. A new user gets a songbook "Campfire" already holding score
 * 4, and score 1 is fetched from the server and parsed into the app's Score model. Its launch
 * intent then starts the real activity. The test taps the menu item, picks Campfire in the
 * dialog's list, and checks the server's songbook contents, the toast and that the dialog closed.
 */
package com.calrevel.songbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.model.ChordPreview;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.model.TrackPreview;
import com.calrevel.rest.typeadapter.ChordPreviewAdapter;
import com.calrevel.rest.typeadapter.TrackPreviewAdapter;
import com.google.gson.GsonBuilder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The score screen's menu adds the score to one of the user's songbooks. */
@RunWith(RobolectricTestRunner.class)
public class AddScoreToSongbookTest {

	@Test
	public void theScoreMenuAddsTheScoreToTheChosenSongbook() throws Exception {
		Screens.server();
		Application app = RuntimeEnvironment.getApplication();
		SongbookTestData me = SongbookTestData.signUp(app);
		String campfire = me.songbook("Campfire", "4");
		// The date format and the two preview type adapters match the app's reading of this JSON,
		// so the Score parses the way the app's client would see it.
		Score score = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
				.registerTypeAdapter(ChordPreview.class, new ChordPreviewAdapter())
				.registerTypeAdapter(TrackPreview.class, new TrackPreviewAdapter()).create()
				.fromJson(Screens.call("GET", "/api/v1.1/score/1/", null, null, null), Score.class);
		score.launch(app);
		// score.launch only records the start intent on the shadow application; Screens.launch is
		// what builds the activity from it.
		Activity screen = Screens.launch(shadowOf(app).getNextStartedActivity());

		shadowOf(screen).clickMenuItem(R.id.action_add_to_collection);
		// Settling lets the dialog appear and its list of songbooks load before the list is read.
		Screens.settle();
		MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
		ListView songbooks = (ListView) dialog.getCustomView().findViewById(android.R.id.list);
		// Row 0 creates a songbook, row 1 heads the user's songbooks.
		assertEquals("Campfire", ((Songbook) songbooks.getAdapter().getItem(2)).getName());
		// Position 2 is the first songbook after the create row and the header; the name asserted
		// above guards that index.
		songbooks.performItemClick(null, 2, 0);
		Screens.settle();

		// Score 4 was put in at setup, so the server listing "4" then "1" shows the new score was
		// added behind it.
		assertEquals(Arrays.asList("4", "1"), me.scoreIds(campfire));
		assertEquals("Score added to the songbook", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}
}
