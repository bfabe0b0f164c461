/*
 * Opens scores in ScoreActivity against the stub server and checks the rows laid out for the
 * score's lines, the player's tick, zoom, tempo, the track drawer, the instrument panel, view
 * history and the load error. All tests but the first open a score by id through open(), which
 * starts the activity from a Score holding only its id and resource URI, so the screen has to
 * fetch the rest itself. The helpers read state the UI does not expose: row heights from the list
 * adapter, and the tick's position from private view fields through reflection. Playback is
 * measured with real sleeps while the main looper is idled.
 */
package com.calrevel.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.auth.AccountAuthenticator;
import com.calrevel.model.Score;
import com.calrevel.ui.activity.HomeActivity;
import com.calrevel.ui.activity.ScoreActivity;
import com.calrevel.ui.view.score.LineView;
import com.calrevel.view.TickView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.time.Duration;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

	Application app;

	@Before
	public void setUp() {
		Screens.server();
		app = RuntimeEnvironment.getApplication();
	}

	/** Opens a score as the app's lists do: Score.launch with the score they hold (here one without its tracks). */
	ScoreActivity open(String id) throws Exception {
		// Only id and resource_uri are set, so the screen has to load the tracks itself; the id is
		// spliced into the JSON unescaped.
		Score score = new Gson().fromJson("{\"id\": \"" + id + "\", \"resource_uri\": \"/api/v1.1/score/" + id + "/\"}", Score.class);
		score.launch(app);
		// Score.launch starts the activity on the application; the started intent is taken back
		// and launched through Screens so the test holds the instance.
		return Screens.launch(shadowOf(app).getNextStartedActivity());
	}

	static ListView lines(ScoreActivity activity) {
		return (ListView) activity.findViewById(android.R.id.list);
	}

	static List<Integer> heights(ScoreActivity activity) {
		List<Integer> heights = new ArrayList<>();
		ListView list = lines(activity);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each adapter item is an Integer, one per row, so the size of the returned list is
			// the row count.
			heights.add((Integer) list.getAdapter().getItem(i));
		}
		return heights;
	}

	/** Where the player's tick is drawn, as line * 10000 + its left edge; -1 when no line shows it. */
	static int tick(ScoreActivity activity) {
		ListView list = lines(activity);
		for (int i = 0; i < list.getChildCount(); i++) {
			LineView line = (LineView) list.getChildAt(i);
			// The tick view and its x are private fields read by reflection, so renaming either
			// field breaks this helper.
			TickView tick = ReflectionHelpers.getField(line, "playerScoreView");
			float x = ReflectionHelpers.getField(tick, "mX");
			// A tick counts only where its x is positive and the row's position equals that row's
			// tickPosition field; a tick at x 350 on row 2 returns 20350, and any positive value
			// below 10000 means row 0.
			if (x > 0 && line.getPosition() == (int) ReflectionHelpers.getField(line, "tickPosition")) {
				return line.getPosition() * 10000 + (int) x;
			}
		}
		return -1;
	}

	static void play(ScoreActivity activity, long millis) throws InterruptedException {
		activity.findViewById(R.id.buttonPlayPause).performClick();
		// Real time passes in 50 ms steps, and after each step the main looper runs what has been
		// posted to it, so the player's updates are applied during the interval.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The second click pauses again, leaving the tick where it stopped.
		activity.findViewById(R.id.buttonPlayPause).performClick();
		Screens.settle();
	}

	static Button popupButton(int id) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return (Button) popup.getContentView().findViewById(id);
	}

	@Test
	public void aScoreOpenedFromTopShowsOneRowPerLineOfItsFirstTrack() throws Exception {
		Activity home = Screens.launch(new Intent(Intent.ACTION_MAIN).setClassName(app, HomeActivity.class.getName()));
		AbsListView grid = (AbsListView) home.findViewById(R.id.grid);
		int position = 0;
		while (!(grid.getItemAtPosition(position) instanceof Score)) {
			position++;
		}
		Score score = (Score) grid.getItemAtPosition(position);
		// Grid children exist only for visible positions, so the child index is the position minus
		// the first visible one.
		View item = grid.getChildAt(position - grid.getFirstVisiblePosition());

		grid.performItemClick(item, position, 0);
		ScoreActivity activity = Screens.launch(shadowOf(app).getNextStartedActivity());

		String firstTrack = score.getTracks().iterator().next().getContent();
		assertEquals(score.getSongName(), activity.getSupportActionBar().getTitle().toString());
		assertEquals(View.VISIBLE, lines(activity).getVisibility());
		// One row per line of the first track: String.split drops trailing empty strings, so
		// "C\nG\n" still counts 2 lines.
		assertEquals(firstTrack.split("\n").length, lines(activity).getAdapter().getCount());
		// Every row must also be laid out as a child, so all rows fit on the default screen.
		assertEquals(lines(activity).getAdapter().getCount(), lines(activity).getChildCount());
	}

	@Test
	public void playMovesTheTickAlongTheNotesAndPauseStopsIt() throws Exception {
		ScoreActivity activity = open("1");
		ImageButton playPause = (ImageButton) activity.findViewById(R.id.buttonPlayPause);

		playPause.performClick();
		// Real time passes so the player advances before the settle.
		Thread.sleep(1200);
		Screens.settle();
		int playing = tick(activity);
		// The play/pause drawable sits at level 1 while playing and returns to 0 once paused.
		assertEquals(1, playPause.getDrawable().getLevel());
		playPause.performClick();
		Screens.settle();
		int paused = tick(activity);
		Thread.sleep(1200);
		Screens.settle();

		assertEquals(0, playPause.getDrawable().getLevel());
		// The tick moved while playing, did not go back on pause, and stayed on row 0 (below
		// 10000).
		assertTrue(playing + " " + paused, playing > 0 && paused >= playing && paused < 10000);
		// An unchanged value after a further 1.2 s shows the paused player no longer moves the
		// tick.
		assertEquals(paused, tick(activity));
	}

	@Test
	@Config(qualifiers = "h200dp")
	public void aSeekToTheEndScrollsTheLinesToTheTicksLine() throws Exception {
		ScoreActivity activity = open("1");
		activity.findViewById(R.id.buttonZoom).performClick();
		popupButton(R.id.score_zoom_large).performClick();
		Screens.settle();
		SeekBar seek = (SeekBar) activity.findViewById(R.id.seekbar);

		seek.setProgress(seek.getMax());
		// setProgress alone does not call onStopTrackingTouch, so the listener's hook is invoked
		// directly to complete the seek.
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		Screens.settle();

		// The tick goes to the last line, and the list follows it there.
		assertEquals(heights(activity).size() - 1, lines(activity).getLastVisiblePosition());
	}

	@Test
	public void aLargerZoomWrapsTheLinesIntoMoreAndHigherRows() throws Exception {
		ScoreActivity activity = open("1");
		List<Integer> before = heights(activity);

		activity.findViewById(R.id.buttonZoom).performClick();
		popupButton(R.id.score_zoom_large).performClick();
		Screens.settle();

		List<Integer> after = heights(activity);
		// Three rows at the default zoom become six at the large one, and the first row grows
		// taller.
		assertEquals(3, before.size());
		assertEquals(6, after.size());
		assertTrue(before + " " + after, after.get(0) > before.get(0));
	}

	@Test
	public void aFasterTempoMovesTheTickFurtherInTheSameTime() throws Exception {
		ScoreActivity activity = open("1");
		activity.findViewById(R.id.buttonTempo).performClick();
		SeekBar tempo = (SeekBar) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.seekBar);
		TextView label = (TextView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.textViewTempo);
		assertEquals("Tempo : 120", label.getText().toString());

		SeekBar.OnSeekBarChangeListener drag = shadowOf(tempo).getOnSeekBarChangeListener();
		tempo.setProgress(30);
		// A programmatic setProgress reports fromUser as false, so onProgressChanged is called
		// again with true, followed by onStopTrackingTouch, to act as a drag.
		drag.onProgressChanged(tempo, 30, true);
		drag.onStopTrackingTouch(tempo);
		play(activity, 1200);
		int slow = tick(activity);
		activity.findViewById(R.id.buttonPrevious).performClick();
		tempo.setProgress(240);
		drag.onProgressChanged(tempo, 240, true);
		drag.onStopTrackingTouch(tempo);
		play(activity, 1200);
		int fast = tick(activity);

		assertEquals("Tempo : 240", label.getText().toString());
		// Both runs last 1.2 s, so the faster tempo must leave the tick further along.
		assertTrue(slow + " " + fast, fast > slow);
	}

	@Test
	public void aTrackCheckedInTheDrawerAddsItsRowsToEveryLineAndStaysCheckedForThisScore() throws Exception {
		ScoreActivity activity = open("1");
		List<Integer> before = heights(activity);
		ListView tracks = (ListView) activity.findViewById(R.id.navigation_drawer).findViewById(android.R.id.list);
		assertEquals(3, tracks.getChildCount());

		// Checking the third track adds its rows to each line: the row count stays three, but the
		// first row grows taller.
		tracks.getChildAt(2).findViewById(android.R.id.checkbox).performClick();
		Screens.settle();
		List<Integer> after = heights(activity);
		activity.finish();
		// Finishing and reopening the same id checks that the checked set is kept for this score
		// beyond the activity's life.
		ScoreActivity again = open("1");

		assertEquals(3, after.size());
		assertTrue(before + " " + after, after.get(0) > before.get(0));
		ListView tracksAgain = (ListView) again.findViewById(R.id.navigation_drawer).findViewById(android.R.id.list);
		// The first track, checked at open, and the third stay checked; the second stays
		// unchecked.
		assertTrue(((CheckBox) tracksAgain.getChildAt(0).findViewById(android.R.id.checkbox)).isChecked());
		assertFalse(((CheckBox) tracksAgain.getChildAt(1).findViewById(android.R.id.checkbox)).isChecked());
		assertTrue(((CheckBox) tracksAgain.getChildAt(2).findViewById(android.R.id.checkbox)).isChecked());
	}

	@Test
	public void aScoreWhoseTracksWereAllUncheckedInTheDrawerOpensAgain() throws Exception {
		ScoreActivity activity = open("1");
		ListView tracks = (ListView) activity.findViewById(R.id.navigation_drawer).findViewById(android.R.id.list);
		// Unchecking the first track, the only one checked at open, leaves no track checked.
		tracks.getChildAt(0).findViewById(android.R.id.checkbox).performClick();
		Screens.settle();
		activity.finish();
		ScoreActivity again = open("1");

		// Reopening must still show the title and the lines, so an empty stored selection does not
		// leave the screen without content.
		assertEquals("Northern Road", again.getSupportActionBar().getTitle().toString());
		assertEquals(View.VISIBLE, lines(again).getVisibility());
	}

	@Test
	public void openingAScoreSignedInRecordsTheViewInTheUsersHistory() throws Exception {
		// Signs in over raw HTTP; %40 is the URL-encoded @ of the email.
		JsonObject auth = call("POST", "/api/v1.1/user/auth", null, "email=carol%40example.com&password=carol-pass");
		String token = auth.get("access_token").getAsString(), userId = auth.getAsJsonObject("info").get("id").getAsString();
		AccountManager accounts = AccountManager.get(app);
		Account account = new Account("carol", app.getString(R.string.account_type));
		// The account is added under the app's account type, with the user id and the token stored
		// as auth tokens under the keys the authenticator defines.
		accounts.addAccountExplicitly(account, null, null);
		accounts.setAuthToken(account, AccountAuthenticator.KEY_USER_ID, userId);
		accounts.setAuthToken(account, AccountAuthenticator.KEY_X_TOKEN, token);

		open("4");

		JsonObject history = call("GET", "/api/v1.1/user/" + userId + "/history/", token, null);
		// The history's first object is taken as the newest entry and must be score 4.
		JsonObject newest = history.getAsJsonArray("objects").get(0).getAsJsonObject();
		assertEquals("4", newest.getAsJsonObject("score").get("id").getAsString());
	}

	static JsonObject call(String method, String path, String token, String form) throws Exception {
		// The path is appended to the stub server's base URL, so it must start with a slash.
		HttpURLConnection connection = (HttpURLConnection) new URL(Screens.server().baseUrl() + path).openConnection();
		connection.setRequestMethod(method);
		if (token != null) {
			// Tokens are sent with the "Authorization: Token <key>" scheme.
			connection.setRequestProperty("Authorization", "Token " + token);
		}
		if (form != null) {
			// setDoOutput must precede getOutputStream, and writing the form makes the request
			// carry a body.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		// getInputStream throws IOException on an HTTP error status, so a failed call fails the
		// test; a reply that is not a JSON object throws from getAsJsonObject.
		try (InputStream in = connection.getInputStream()) {
			return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	@Test
	public void theInstrumentPanelOpensAboveTheBarsAndTheLinesMakeRoomForIt() throws Exception {
		ScoreActivity activity = open("1");
		activity.findViewById(R.id.buttonListenInstrument).performClick();
		popupButton(R.id.buttonGuitare).performClick();
		Screens.settle();
		// Advancing the main looper by 500 ms of clock time lets delayed work run before the
		// heights are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

		View panel = activity.findViewById(R.id.view_instrument);
		View bar = activity.findViewById(R.id.bottomMenu);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// With the panel shown, the list's bottom padding equals the panel's container height plus
		// the bottom bar's height, so the lines make room for both.
		assertEquals(((View) panel.getParent()).getHeight() + bar.getHeight(), lines(activity).getPaddingBottom());

		activity.findViewById(R.id.buttonListenInstrument).performClick();
		popupButton(R.id.buttonNone).performClick();
		Screens.settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Choosing none removes the panel's share, leaving only the bar's height.
		assertEquals(bar.getHeight(), lines(activity).getPaddingBottom());
	}

	@Test
	public void aScoreTheServerDoesNotKnowShowsTheErrorText() throws Exception {
		ScoreActivity activity = open("999");

		TextView error = (TextView) activity.findViewById(R.id.textviewError);
		assertEquals(activity.getString(R.string.error_loading_score), error.getText().toString());
		// After a failed load the list is INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, lines(activity).getVisibility());
	}
}
