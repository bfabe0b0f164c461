/*
 * Robolectric tests of the search screen against the stub server: a search typed from the home
 * screen's action bar, genre tags, an instrument chosen through nested lists, autocomplete
 * suggestions, a search with no results and a server error. Each test launches the activity
 * through Screens and drives its views directly. It calls Screens.settle before reading results
 * from the grid. The helpers open the screen with an optional search word, read the card texts and
 * find a child view by one of its texts.
 */
package com.calrevel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.auth.AccountAuthenticator;
import com.calrevel.ui.activity.HomeActivity;
import com.calrevel.ui.activity.ScoreActivity;
import com.calrevel.ui.activity.SearchActivity;
import com.calrevel.ui.adapter.AutoCompleteSearchAdapter;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	/**
	 * Runs before every test, so every test reaches the stub server.
	 */
	@Before
	public void startServer() {
		Screens.server();
	}

	/**
	 * A null word leaves the "search_word" extra out, while open("") still puts an empty one in.
	 */
	private static SearchActivity open(String word) throws Exception {
		Intent intent = Screens.intentFor(".ui.activity.SearchActivity");
		if (word != null) {
			intent.putExtra("search_word", word);
		}
		return Screens.launch(intent);
	}

	/** Song and artist names of the result cards. */
	private static List<String> results(Activity activity) {
		// Each card gives its song then its artist, so a list of four texts is two cards.
		return Screens.texts(activity.findViewById(R.id.grid));
	}

	/**
	 * Matches a whole text of a direct child, not a substring, and returns the first such child.
	 * The error lists every text of the group.
	 */
	private static View child(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (Screens.texts(group.getChildAt(i)).contains(text)) {
				return group.getChildAt(i);
			}
		}
		throw new AssertionError(text + " not in " + Screens.texts(group));
	}

	@Test
	public void actionBarSearchFindsTheScoresOfTheTypedWord() throws Exception {
		// The menu click only records an intent, so the search screen is launched from the next
		// started activity.
		HomeActivity home = Screens.launch(Screens.intentFor(".ui.activity.HomeActivity"));
		shadowOf(home).clickMenuItem(R.id.action_search);
		SearchActivity search = Screens.launch(shadowOf(home).getNextStartedActivity());

		AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.editTexSearch);
		field.setText("bridges");
		// Sends the keyboard's search action, which submits the typed word.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.settle();

		// One card: the song "Seven Bridges" by "7 Rivers".
		assertEquals(Arrays.asList("Seven Bridges", "7 Rivers"), results(search));

		// a result opens its score
		GridView grid = (GridView) search.findViewById(R.id.grid);
		// The click starts ScoreActivity and also sets JellyApp.scoreToPlay, which is checked
		// after it.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals(ScoreActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
		assertEquals("5", JellyApp.scoreToPlay.getId());
	}

	@Test
	public void aGenreTagFiltersTheResultsAndOpensItsSubGenres() throws Exception {
		// The empty word still sets the "search_word" extra.
		SearchActivity search = open("");
		ViewGroup tags = (ViewGroup) search.findViewById(R.id.layout_tag_view_group);
		// Each tag shows its genre with the number of matching scores in parentheses.
		assertEquals(Arrays.asList("folk (1)", "jazz (1)", "pop (2)", "rock (2)"), Screens.texts(tags));

		child(tags, "rock (2)").performClick();
		Screens.settle();

		// Two cards; "Arctic Lights" appears twice, once as a song and once as an artist.
		assertEquals(Arrays.asList("Northern Road", "Arctic Lights", "Ice Fields", "Arctic Lights"), results(search));
		assertTrue(child(tags, "rock (2)").isSelected());
		// an active genre shows its sub-genres after it
		assertEquals(Arrays.asList("folk (1)", "jazz (1)", "pop (2)", "rock (2)", "hard rock (1)", "indie rock (1)"), Screens.texts(tags));
	}

	@Test
	public void anInstrumentPickedDeepInTheTreeFiltersTheResults() throws Exception {
		SearchActivity search = open("");
		// Opens the instrument picker, where each level of the tree is its own ListView inside
		// listViewsContainer.
		search.findViewById(R.id.fragment_search_button_instrument_container).performClick();
		Screens.settle();
		ViewGroup lists = (ViewGroup) search.findViewById(R.id.listViewsContainer);
		// Each pick opens the next level, so child index 0, 1 and 2 hold Winds, then Saxophone,
		// then Alto sax.
		pick((ListView) lists.getChildAt(0), "Winds");
		pick((ListView) lists.getChildAt(1), "Saxophone");
		pick((ListView) lists.getChildAt(2), "Alto sax");
		// Applies the pick; the label then reads "alto", not the list item's "Alto sax".
		search.findViewById(R.id.buttonOk).performClick();
		Screens.settle();

		assertEquals(Arrays.asList("Seven Bridges", "7 Rivers"), results(search));
		assertEquals("alto", ((TextView) search.findViewById(R.id.fragment_search_textview_instruments)).getText().toString());
	}

	/**
	 * Finds the item whose toString equals the label exactly, and fails with the label when no
	 * item matches.
	 */
	private static void pick(ListView list, String label) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i).toString().equals(label)) {
				// A fresh view for the item is built with getView, so the click does not depend on
				// the row having been laid out.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
				// lets the list's slide animation end
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				return;
			}
		}
		throw new AssertionError(label);
	}

	@Test
	public void suggestionsFollowTheSavedFiltersAndAPickedOneIsSearched() throws Exception {
		SearchActivity search = open("");
		// Sets the chords filter before typing, so the suggestions follow it.
		search.findViewById(R.id.fragment_search_button_chords).performClick();
		Screens.settle();

		AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.editTexSearch);
		field.setText("glass");
		// Settles after setText so the autocomplete filtering finishes before the adapter is read.
		Screens.settle();
		AutoCompleteSearchAdapter suggestions = (AutoCompleteSearchAdapter) field.getAdapter();
		assertEquals(1, suggestions.getCount());
		assertEquals("Glass Harbour", suggestions.getItem(0).getTrackName());
		assertEquals("Blue Harbor", suggestions.getItem(0).getArtistName());

		// Calls the listener with null parent and view, which works as long as the listener uses
		// only the position; position 0 is the single suggestion.
		field.getOnItemClickListener().onItemClick(null, null, 0, 0);
		Screens.settle();

		// The picked suggestion fills the field and is searched, giving one card.
		assertEquals("Glass Harbour", field.getText().toString());
		assertEquals(Arrays.asList("Glass Harbour", "Blue Harbor"), results(search));
	}

	@Test
	public void aSearchWithoutResultSaysSo() throws Exception {
		// A word with no matches, passed through the intent.
		SearchActivity search = open("nothing like this");

		assertTrue(results(search).isEmpty());
		// The grid's empty view shows the no-result text.
		assertEquals(search.getString(R.string.search_no_result), ((TextView) search.findViewById(android.R.id.empty)).getText().toString());
	}

	@Test
	public void aServerErrorIsShownToTheUser() throws Exception {
		// A session the server no longer knows: it refuses every call with 401.
		AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
		// Uses the account type from resources, so the account is found where the app looks for
		// it.
		Account account = new Account("someone", RuntimeEnvironment.getApplication().getString(R.string.account_type));
		accounts.addAccountExplicitly(account, null, null);
		// Stores the token under KEY_X_TOKEN, where the app reads it.
		accounts.setAuthToken(account, AccountAuthenticator.KEY_X_TOKEN, "expired");

		SearchActivity search = open("bridges");

		// The failure shows as a toast, with no cards and the centre progress hidden.
		assertEquals(search.getString(R.string.error_loading_scores), ShadowToast.getTextOfLatestToast());
		assertTrue(results(search).isEmpty());
		assertFalse(search.findViewById(R.id.progressCenter).isShown());
	}
}
