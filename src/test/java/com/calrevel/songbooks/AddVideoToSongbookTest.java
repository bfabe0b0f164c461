/*
 * Follows the same flow as the score-menu test but starts from the video screen. The user's
 * Campfire songbook starts with score 4, and the playlist JSON is parsed with the app's date
 * format and preview adapters. VideoActivity is started on the playlist's first video, whose add
 * button opens a plain AlertDialog. Clicking row 1 of its list should leave scores 4 and 1 on the
 * server and show a toast worded differently from the score menu's.
 */
package com.calrevel.songbooks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.widget.ListView;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.model.ChordPreview;
import com.calrevel.model.TrackPreview;
import com.calrevel.model.VideoPlaylist;
import com.calrevel.rest.typeadapter.ChordPreviewAdapter;
import com.calrevel.rest.typeadapter.TrackPreviewAdapter;
import com.calrevel.ui.activity.VideoActivity;
import com.google.gson.GsonBuilder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The video screen adds the score of the shown video to one of the user's songbooks. */
@RunWith(RobolectricTestRunner.class)
public class AddVideoToSongbookTest {

	@Test
	public void theVideoScreenAddsTheVideosScoreToTheChosenSongbook() throws Exception {
		Screens.server();
		Application app = RuntimeEnvironment.getApplication();
		SongbookTestData me = SongbookTestData.signUp(app);
		String campfire = me.songbook("Campfire", "4");
		// The playlist as the video lists receive it: its first video shows score 1.
		VideoPlaylist playlist = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
				.registerTypeAdapter(ChordPreview.class, new ChordPreviewAdapter())
				.registerTypeAdapter(TrackPreview.class, new TrackPreviewAdapter()).create()
				.fromJson(Screens.call("GET", "/api/v1.2/video-playlist/1", null, null, null), VideoPlaylist.class);
		// Index 0 selects the playlist's first video, the one whose score is 1.
		VideoActivity.launch(app, playlist, 0, false);
		Activity video = Screens.launch(shadowOf(app).getNextStartedActivity());

		video.findViewById(R.id.buttonAdd).performClick();
		Screens.settle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView songbooks = (ListView) dialog.findViewById(android.R.id.list);
		// Row 0 creates a songbook; the user's songbooks follow.
		songbooks.performItemClick(null, 1, 1);
		Screens.settle();

		// The order 4 then 1 shows the video's score was added after the one put in at setup.
		assertEquals(Arrays.asList("4", "1"), me.scoreIds(campfire));
		assertEquals("Score has been successfully added", ShadowToast.getTextOfLatestToast());
	}
}
