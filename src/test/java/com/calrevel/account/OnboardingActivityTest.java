/*
 * Goes through onboarding's instrument and genre pages, with and without a signed-up user. It
 * checks what reaches the stub server or stays in the "onboarding-save" preferences. With a user
 * from sign-up, each save sends the choices, and get() reads them back from the user endpoint.
 * Without one, the choices are kept on the device and sign-in starts; the next onboarding launch
 * with the new user sends them and clears them. page() finds a pager page by a view it holds, so
 * the tests do not depend on page order.
 */
package com.calrevel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.support.v7.app.AlertDialog;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.model.User;
import com.calrevel.ui.activity.AuthActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** First-run onboarding, before and after signing up, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

	@Test
	public void instrumentsAndGenresChosenReachTheServer() throws Exception {
		Screens.server();
		// Sign up as the app does; the sign-in screen then opens onboarding with the new user.
		Activity auth = Screens.launch(Screens.intentFor(".ui.activity.AuthActivity"));
		auth.findViewById(R.id.buttonGetStarted).performClick();
		Screens.settle();
		((EditText) auth.findViewById(R.id.editTextEmail)).setText("player" + System.nanoTime() + "@example.com");
		((EditText) auth.findViewById(R.id.editTextPassword)).setText("secret-1");
		auth.findViewById(R.id.buttonLogin).performClick();
		Screens.settle();
		// Sign-up starts onboarding with the new user as the "user" extra; the test launches that
		// intent itself.
		Intent next = shadowOf(auth).getNextStartedActivity();
		Activity onboarding = Screens.launch(next);

		// Instruments: guitar at the intermediate mark, then save.
		View instruments = page(onboarding, R.id.buttonGuitarClassic);
		instruments.findViewById(R.id.buttonGuitarClassic).performClick();
		Screens.settle();
		// Clicking an instrument opens a level dialog with a seek bar.
		Dialog level = ShadowDialog.getLatestDialog();
		((SeekBar) level.findViewById(R.id.seekBar)).setProgress(66);
		level.findViewById(R.id.buttonSave).performClick();
		Screens.settle();
		// A user exists, so this save sends the instruments to the server.
		instruments.findViewById(R.id.buttonSave).performClick();
		Screens.settle();

		// Genres: rock and jazz, then save.
		View genres = page(onboarding, R.id.buttonRock);
		genres.findViewById(R.id.buttonRock).performClick();
		Screens.settle();
		genres.findViewById(R.id.buttonJazz).performClick();
		Screens.settle();
		genres.findViewById(R.id.buttonSave).performClick();
		Screens.settle();

		// A plain GET of the user, sent without a token.
		JsonObject user = get("/api/v1.1/user/" + next.<User>getParcelableExtra("user").getId() + "/");
		// Compared as an exact JSON string, so the server's key order ("level" before "name")
		// matters here.
		assertEquals("[{\"level\":2,\"name\":\"guitar\"}]", user.get("instruments").toString());
		// Genres are checked by count and content, so their order does not matter.
		assertEquals(2, user.getAsJsonArray("genres").size());
		assertEquals(true, user.getAsJsonArray("genres").toString().contains("\"rock\"")
				&& user.getAsJsonArray("genres").toString().contains("\"jazz\""));
	}

	@Test
	public void firstRunChoicesWaitForTheSignUpThenReachTheServer() throws Exception {
		Screens.server();
		// Without a user, the choices are kept on the device and sign-in follows.
		Activity onboarding = Screens.launch(Screens.intentFor(".ui.activity.OnboardingActivity"));
		// The first page's button moves the pager on to the instruments.
		page(onboarding, R.id.buttonGetStarted).findViewById(R.id.buttonGetStarted).performClick();
		Screens.settle();
		View instruments = page(onboarding, R.id.buttonPiano);
		instruments.findViewById(R.id.buttonPiano).performClick();
		Screens.settle();
		Dialog level = ShadowDialog.getLatestDialog();
		((SeekBar) level.findViewById(R.id.seekBar)).setProgress(100);
		level.findViewById(R.id.buttonSave).performClick();
		Screens.settle();
		instruments.findViewById(R.id.buttonSave).performClick();
		Screens.settle();
		View genres = page(onboarding, R.id.buttonFolk);
		genres.findViewById(R.id.buttonFolk).performClick();
		Screens.settle();
		genres.findViewById(R.id.buttonSave).performClick();
		Screens.settle();
		// Saving genres without a user starts the sign-in screen.
		Intent signIn = shadowOf(onboarding).getNextStartedActivity();
		assertEquals(AuthActivity.class.getName(), signIn.getComponent().getClassName());

		// Signed up, onboarding starts again with the user, sends the kept choices and forgets them.
		Activity auth = Screens.launch(signIn);
		auth.findViewById(R.id.buttonGetStarted).performClick();
		Screens.settle();
		((EditText) auth.findViewById(R.id.editTextEmail)).setText("first" + System.nanoTime() + "@example.com");
		((EditText) auth.findViewById(R.id.editTextPassword)).setText("secret-1");
		auth.findViewById(R.id.buttonLogin).performClick();
		Screens.settle();
		Intent next = shadowOf(auth).getNextStartedActivity();
		// Just starting onboarding with the user sends the kept choices; no clicks are needed.
		Screens.launch(next);

		JsonObject user = get("/api/v1.1/user/" + next.<User>getParcelableExtra("user").getId() + "/");
		assertEquals("[{\"level\":3,\"name\":\"piano\"}]", user.get("instruments").toString());
		assertEquals("[\"folk\"]", user.get("genres").toString());
		// Read through the first onboarding's context; it is the same application's preferences
		// file.
		SharedPreferences kept = onboarding.getSharedPreferences("onboarding-save", Context.MODE_PRIVATE);
		// Both keys are removed once the choices have been sent.
		assertFalse(kept.contains("genres") || kept.contains("instrumentLevels"));
	}

	@Test
	public void moreInstrumentsDialogAddsAnInstrumentOfTheTreeAtThePickedLevel() throws Exception {
		Screens.server();
		Activity onboarding = Screens.launch(Screens.intentFor(".ui.activity.OnboardingActivity"));
		page(onboarding, R.id.buttonGetStarted).findViewById(R.id.buttonGetStarted).performClick();
		Screens.settle();
		View instruments = page(onboarding, R.id.buttonPiano);
		// More opens a dialog with an expandable tree of instrument groups.
		instruments.findViewById(R.id.buttonMore).performClick();
		Screens.settle();

		// Strings holds violin and cello; violin takes the last of the three levels (expert).
		ExpandableListView tree = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
		// With only group 7 expanded, groups 0 to 7 take flat positions 0 to 7, so position 8 is
		// its first child, the violin.
		tree.expandGroup(7);
		// Scrolls row 8 into view; getChildAt counts only visible rows, so 8 minus the first
		// visible position gives its view index.
		tree.setSelection(8);
		Screens.settle();
		tree.performItemClick(tree.getChildAt(8 - tree.getFirstVisiblePosition()), 8, 0);
		Screens.settle();
		// Clicking the instrument shows its levels in a popup whose content is a ListView.
		ListView levels = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Index 2 is the last of the three levels.
		levels.performItemClick(levels.getChildAt(2), 2, 0);
		Screens.settle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		Screens.settle();

		instruments.findViewById(R.id.buttonSave).performClick();
		Screens.settle();
		SharedPreferences kept = onboarding.getSharedPreferences("onboarding-save", Context.MODE_PRIVATE);
		// With no user the choice is kept as name and level: row 2 gives "violin:3".
		assertEquals("violin:3", kept.getString("instrumentLevels", null));
	}

	/** The pager's page that holds a view with this id. */
	private static View page(Activity activity, int id) {
		ViewGroup pager = activity.findViewById(R.id.viewPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(id) != null) {
				return pager.getChildAt(i);
			}
		}
		// Fails with the id's resource name, which is easier to read than a number.
		throw new AssertionError("no page shows " + activity.getResources().getResourceEntryName(id));
	}

	private static JsonObject get(String path) throws Exception {
		// A plain GET with no Authorization header, as in the assertions above.
		HttpURLConnection connection = (HttpURLConnection) new URL(Screens.server().baseUrl() + path).openConnection();
		try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
			return new JsonParser().parse(reader).getAsJsonObject();
		}
	}
}
