/*
 * Robolectric tests start ChordsActivity the way a list does, through Score.launch on a Score
 * without its chords text, and check what it does with the answer of a StubServer shared by the
 * tests. The activity loads a local HTML page into its WebView and hands it the chords as one
 * evaluated call to window.app.loadChords, which loadedChords parses back out. pageFinished stands
 * in for the WebView finishing its load, so a test can choose whether the page or the backend
 * answer comes first. Further tests cover a blocked sheet, a failed fetch and the share and
 * songbook menu actions.
 */
package com.calrevel.chords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.model.Score;
import com.calrevel.stub.StubServer;
import com.calrevel.ui.activity.AuthActivity;
import com.calrevel.ui.activity.ChordsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.util.Scanner;

/** The chords page (ChordsActivity): a chords sheet opened from a list, as Score.launch starts it. */
@RunWith(RobolectricTestRunner.class)
public class ChordsActivityTest {

	/** Score 3 of the backend's seed: its chords text, which the lists leave out. */
	static final String SHEET = "[C]Glass on the [G]water, [Am]light on the [F]sand\n[F]Hold the [G]harbour [C]still";
	/**
	 * listed appends a slash to this path to form the resource URI that the activity fetches.
	 */
	static final String BLOCKED = StubServer.V1 + "/score/3/blocked";

	/**
	 * The field is static so the stub server and its extra route outlive each test instance and
	 * are set up once.
	 */
	static StubServer server;

	@Before
	public void server() {
		// Checking for null keeps the route from being registered again for each test.
		if (server == null) {
			server = Screens.server();
			// A chords sheet taken down under a DMCA claim, as its detail comes: blocked, without its text.
			server.on("GET", BLOCKED, r -> {
				// The answer has no chords field and sets is_dmca_killer to true.
				JsonObject o = new JsonObject();
				o.addProperty("id", "3");
				o.addProperty("resource_uri", BLOCKED + "/");
				o.addProperty("song_name", "Glass Harbour");
				o.addProperty("score_type", 1);
				o.addProperty("is_dmca_killer", true);
				return o;
			});
		}
	}

	/** A chords sheet as a list gives it: without its chords text. */
	static Score listed(String resourceUri) {
		// resource_uri picks the stub route the activity fetches. With no chords field, the
		// activity has to fetch.
		return new Gson().fromJson("{\"id\": \"3\", \"resource_uri\": \"" + resourceUri + "\", \"song_name\": \"Glass Harbour\","
				+ " \"artist_name\": \"Blue Harbor\", \"score_type\": 1}", Score.class);
	}

	/** What a score click of a list starts. */
	static Intent launchIntent(Score score) {
		// A plain activity runs launch, and the intent it tried to start is read back rather than
		// started.
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		score.launch(list);
		return shadowOf(list).getNextStartedActivity();
	}

	static ShadowWebView web(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webView));
	}

	/** The page loaded into the web view is ready. */
	static void pageFinished(Activity activity) {
		WebView view = (WebView) activity.findViewById(R.id.webView);
		// This calls the client's onPageFinished with the last loaded URL, as the WebView itself
		// would.
		shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
	}

	static String loadedChords(ShadowWebView web) throws Exception {
		String script = web.getLastEvaluatedJavascript();
		assertNotNull("no chords were given to the page", script);
		assertTrue(script, script.startsWith("window.app.loadChords(") && script.endsWith(")"));
		// The script's argument is parsed as JSON after the prefix and the closing parenthesis are
		// cut off. Its chords value is itself a quoted string, which is why the tests compare it
		// with SHEET in quotes.
		return new JSONObject(script.substring("window.app.loadChords(".length(), script.length() - 1)).getString("chords");
	}

	static RoboMenu menu(ChordsActivity activity) {
		RoboMenu menu = new RoboMenu(activity);
		// Both calls are made so the menu holds what onPrepareOptionsMenu leaves for the
		// activity's current state.
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	@Test
	public void pageShowsTheChordsFetchedForTheSheet() throws Exception {
		Intent intent = launchIntent(listed(StubServer.V1 + "/score/3/"));
		assertEquals(ChordsActivity.class.getName(), intent.getComponent().getClassName());
		// The activity is built directly, not through Screens.launch, so the page can finish
		// before Screens.settle lets the backend answer in.
		ChordsActivity activity = Robolectric.buildActivity(ChordsActivity.class, intent).setup().get();
		ShadowWebView web = web(activity);
		assertEquals("file:///android_asset/webview/chords.html", web.getLastLoadedUrl());
		// The local page is ready before the backend answers: the chords go to it with the answer.
		pageFinished(activity);
		Screens.settle();
		assertEquals("\"" + SHEET + "\"", loadedChords(web));
		assertEquals("Glass Harbour", activity.getSupportActionBar().getTitle().toString());
		assertNotNull(menu(activity).findItem(R.id.menu_share_song));
		try (InputStream page = activity.getAssets().open("webview/chords.html")) {
			// The "\\A" delimiter reads the whole asset as one token. The page must define
			// window.app, the object the evaluated script calls.
			assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("window.app = {"));
		}
	}

	@Test
	public void chordsThatArriveFirstWaitForThePage() throws Exception {
		// Here the answer has already come when the activity is returned, but nothing is evaluated
		// until the page has finished.
		ChordsActivity activity = Screens.launch(launchIntent(listed(StubServer.V1 + "/score/3/")));
		ShadowWebView web = web(activity);
		assertNull(web.getLastEvaluatedJavascript());

		pageFinished(activity);
		assertEquals("\"" + SHEET + "\"", loadedChords(web));
	}

	@Test
	public void blockedSheetSaysSoAndShowsNoChords() throws Exception {
		ChordsActivity activity = Screens.launch(launchIntent(listed(BLOCKED + "/")));
		pageFinished(activity);

		// A blocked sheet sends nothing to the page. The info text shows the blocked message and
		// the share item is left out.
		assertNull(web(activity).getLastEvaluatedJavascript());
		assertEquals(activity.getString(R.string.error_dmca_killer),
				((TextView) activity.findViewById(R.id.textViewInfo)).getText().toString());
		assertNull(menu(activity).findItem(R.id.menu_share_song));
	}

	@Test
	public void failedFetchShowsTheErrorAndNoShareOrSongbookItems() throws Exception {
		// No route answers score 404, so the fetch fails.
		ChordsActivity activity = Screens.launch(launchIntent(listed(StubServer.V1 + "/score/404/")));

		assertEquals(activity.getString(R.string.error_loading_score),
				((TextView) activity.findViewById(R.id.textViewInfo)).getText().toString());
		RoboMenu menu = menu(activity);
		assertNull(menu.findItem(R.id.menu_share_song));
		assertNull(menu.findItem(R.id.menu_add_song_songbook));
	}

	@Test
	public void shareOffersTheSheetsLinkToOtherApps() throws Exception {
		ChordsActivity activity = Screens.launch(launchIntent(listed(StubServer.V1 + "/score/3/")));
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share_song));

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// Share opens a chooser that wraps an ACTION_SEND whose text holds score_share_url
		// formatted with the id "3".
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT)
				.contains(activity.getString(R.string.score_share_url, "3")));
	}

	@Test
	public void addingToASongbookLoggedOutLeadsToLogin() throws Exception {
		ChordsActivity activity = Screens.launch(launchIntent(listed(StubServer.V1 + "/score/3/")));
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_song_songbook));

		Dialog dialog = ShadowDialog.getLatestDialog();
		// The songbook item shows a dialog with the login-required text, and its positive button
		// starts AuthActivity.
		assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains(activity.getString(R.string.login_required_text)));
		((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
		assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
