package com.calrevel.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.ui.activity.ScoreActivity;
import com.calrevel.ui.activity.ScoreShareReceiverActivity;
import com.calrevel.ui.activity.WebIntentReceiverActivity;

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
		Activity receiver = Screens.launch(Screens.intentFor("https://www.calrevel.example/sheet-music-tabs/999"));

		assertEquals(WebIntentReceiverActivity.class, receiver.getClass());
		assertTrue(receiver.isFinishing());
		assertEquals(receiver.getString(R.string.error_loading_score), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(receiver).getNextStartedActivity());
	}

	@Test
	public void scoreLinkOpensTheScore() throws Exception {
		Screens.server();
		Activity receiver = Screens.launch(Screens.intentFor("https://www.calrevel.example/chords-lyrics/4"));

		Intent opened = shadowOf(receiver).getNextStartedActivity();
		assertEquals(ScoreActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("4", JellyApp.scoreToPlay.getId());
		assertTrue(receiver.isFinishing());
	}

	@Test
	public void otherLinkIsResolvedByTheServer() throws Exception {
		Screens.server();
		Activity receiver = Screens.launch(Screens.intentFor("https://www.calrevel.example/songs/blue-harbor-glass-harbour"));

		assertEquals(ScoreActivity.class.getName(), shadowOf(receiver).getNextStartedActivity().getComponent().getClassName());
		assertEquals("2", JellyApp.scoreToPlay.getId());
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
		new com.google.gson.Gson().fromJson("{\"id\": \"5\", \"song_name\": \"Seven Bridges\"}", com.calrevel.model.Score.class).share(home);
		Intent chooser = shadowOf(home).getNextStartedActivity();
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		String link = text.substring(text.indexOf("https://"));

		Activity receiver = Screens.launch(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link))
				.setClass(RuntimeEnvironment.getApplication(), ScoreShareReceiverActivity.class));

		assertEquals(ScoreActivity.class.getName(), shadowOf(receiver).getNextStartedActivity().getComponent().getClassName());
		assertEquals("5", JellyApp.scoreToPlay.getId());
	}

	@Test
	public void sharedScoreLinkOfTheOlderAppWithAnUnknownScoreSaysSo() throws Exception {
		Screens.server();
		Activity receiver = Screens.launch(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.calrevel.example/score/999"))
				.setClass(RuntimeEnvironment.getApplication(), ScoreShareReceiverActivity.class));

		assertTrue(receiver.isFinishing());
		assertEquals(receiver.getString(R.string.error_loading_score), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(receiver).getNextStartedActivity());
	}
}
