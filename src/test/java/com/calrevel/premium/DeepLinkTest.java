/*
 * Robolectric tests that links into the app reach the right screen. Manifest filters must map each
 * URL form to exactly one activity. WebIntentReceiverActivity fetches the score a link names from
 * the stub server, puts it in JellyApp.scoreToPlay, starts ScoreActivity and finishes. Unknown
 * scores end with an error toast and nothing started, in both WebIntentReceiverActivity and
 * ScoreShareReceiverActivity. The tests also cover search, video and notification taps and a share
 * round trip, and most of them start the stub server first through Screens.server.
 */
package com.calrevel.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.ui.activity.ProfileActivity;
import com.calrevel.ui.activity.ScoreActivity;
import com.calrevel.ui.activity.SearchActivity;
import com.calrevel.ui.activity.VideoActivity;
import com.calrevel.ui.activity.ScoreShareReceiverActivity;
import com.calrevel.ui.activity.WebIntentReceiverActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 36 and 37: web links, app links and notification taps open their score. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

	@Test
	public void linkToAnUnknownScoreSaysSoAndOpensNothing() throws Exception {
		Screens.server();
		// The stub server has no score 999, so the fetch fails.
		Activity receiver = Screens.launch(Screens.intentFor("https://www.calrevel.example/sheet-music-tabs/999"));

		assertEquals(WebIntentReceiverActivity.class, receiver.getClass());
		assertTrue(receiver.isFinishing());
		assertEquals(receiver.getString(R.string.error_loading_score), ShadowToast.getTextOfLatestToast());
		// The receiver finishes and starts no screen at all.
		assertNull(shadowOf(receiver).getNextStartedActivity());
	}

	@Test
	public void scoreLinkOpensTheScore() throws Exception {
		Screens.server();
		Activity receiver = Screens.launch(Screens.intentFor("https://www.calrevel.example/chords-lyrics/4"));

		Intent opened = shadowOf(receiver).getNextStartedActivity();
		assertEquals(ScoreActivity.class.getName(), opened.getComponent().getClassName());
		// The score reaches ScoreActivity through the static JellyApp.scoreToPlay, not through an
		// intent extra.
		assertEquals("4", JellyApp.scoreToPlay.getId());
		assertTrue(receiver.isFinishing());
	}

	@Test
	public void eachLinkResolvesToOneActivityOfTheApp() {
		String site = "https://www.calrevel.example";
		// Each row pairs a URL with the activity it must resolve to, covering http and https forms
		// and the custom scheme.
		Object[][] links = {{"http://www.calrevel.example/profile/1", ProfileActivity.class}, {site + "/artist/1", ProfileActivity.class},
				{"http://www.calrevel.example/score/5", WebIntentReceiverActivity.class}, {site + "/score/5", WebIntentReceiverActivity.class},
				{site + "/chords-lyrics/4", WebIntentReceiverActivity.class}, {site + "/partition-tablature/4", WebIntentReceiverActivity.class},
				{site + "/search?q=road", WebIntentReceiverActivity.class}, {site + "/video/1", WebIntentReceiverActivity.class},
				{site + "/video-play/1", WebIntentReceiverActivity.class}, {"calrevel://sheetmusic/4", WebIntentReceiverActivity.class}};
		for (Object[] link : links) {
			// The BROWSABLE category is added as a browser would send it, so only filters that
			// accept it can match.
			Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse((String) link[0])).addCategory(Intent.CATEGORY_BROWSABLE);
			List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0);
			// Exactly one match is required, because more than one matching activity would make
			// the system ask the user to choose.
			assertEquals(link[0] + " " + found, 1, found.size());
			assertEquals((String) link[0], ((Class<?>) link[1]).getName(), found.get(0).activityInfo.name);
		}
	}

	@Test
	public void searchAndVideoLinksOpenTheirScreens() throws Exception {
		Screens.server();
		Activity search = Screens.launch(Screens.intentFor("https://www.calrevel.example/search?q=road"));
		Intent opened = shadowOf(search).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
		// The q parameter of the search URL becomes the search_word extra.
		assertEquals("road", opened.getStringExtra("search_word"));

		Activity video = Screens.launch(Screens.intentFor("https://www.calrevel.example/video/1"));
		assertEquals(VideoActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void notificationTapOpensItsScore() throws Exception {
		Screens.server();
		Intent tap = new Intent(RuntimeEnvironment.getApplication(), WebIntentReceiverActivity.class)
				.putExtra("NSI", "6").putExtra("NT", 1);
		Activity receiver = Screens.launch(tap);

		assertEquals(ScoreActivity.class.getName(), shadowOf(receiver).getNextStartedActivity().getComponent().getClassName());
		assertEquals("6", JellyApp.scoreToPlay.getId());
	}

	@Test
	public void sharedScoreOpensAgainFromItsLink() throws Exception {
		Screens.server();
		Activity home = Screens.launch(Screens.intentFor(".ui.activity.HomeActivity"));
		// Sharing needs only the score's id and name.
		new com.google.gson.Gson().fromJson("{\"id\": \"5\", \"song_name\": \"Seven Bridges\"}", com.calrevel.model.Score.class).share(home);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		String link = text.substring(text.indexOf("https://"));

		Activity receiver = Screens.launch(Screens.intentFor(link));

		// The shared link resolves back to the score it came from, id 5.
		assertEquals(ScoreActivity.class.getName(), shadowOf(receiver).getNextStartedActivity().getComponent().getClassName());
		assertEquals("5", JellyApp.scoreToPlay.getId());
	}

	@Test
	public void sharedScoreLinkOfTheOlderAppWithAnUnknownScoreSaysSo() throws Exception {
		Screens.server();
		// Setting the class makes ScoreShareReceiverActivity handle the link directly, without
		// going through filter resolution.
		Activity receiver = Screens.launch(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.calrevel.example/score/999"))
				.setClass(RuntimeEnvironment.getApplication(), ScoreShareReceiverActivity.class));

		assertTrue(receiver.isFinishing());
		assertEquals(receiver.getString(R.string.error_loading_score), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(receiver).getNextStartedActivity());
	}
}
