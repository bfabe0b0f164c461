/*
 * Tests the Artists browser reached from the home drawer. browse opens drawer row 2, checks the
 * title and taps a letter in the letter list. One test expects only the artists filed under that
 * letter. The other seeds 25 extra artists and expects the grid to load 20 first and the rest once
 * the last loaded item is requested.
 */
package com.calrevel.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.ListView;

import com.calrevel.R;
import com.calrevel.Screens;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseArtistsTest {

	/** Opens the drawer's Artists item, then taps the letter at the given index of the letter list. */
	private static AppCompatActivity browse(int letter) throws Exception {
		AppCompatActivity home = Screens.launch(new Intent().setClassName("com.calrevel", "com.calrevel.ui.activity.HomeActivity"));
		ListView drawer = (ListView) home.findViewById(R.id.menu_fragment);
		drawer.performItemClick(drawer.getChildAt(2), 2, 2);
		Screens.settle();
		assertEquals("Artists", home.getSupportActionBar().getTitle().toString());
		ListView letters = (ListView) home.findViewById(R.id.container).findViewById(android.R.id.list);
		// The child at the same index is passed as the clicked view, so the index must fall within
		// the rows laid out.
		letters.performItemClick(letters.getChildAt(letter), letter, letter);
		Screens.settle();
		return home;
	}

	@Test
	public void aLetterShowsTheArtistsWhoseNameStartsWithIt() throws Exception {
		Screens.server();
		List<String> texts = Screens.texts(browse(2).findViewById(R.id.container));
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Blue Harbor", "Beatrix Lane")));
		assertFalse(texts.toString(), texts.contains("Arctic Lights"));
	}

	@Test
	public void theLastArtistShownAsksForTheNextPage() throws Exception {
		for (int i = 0; i < 25; i++) {
			JsonObject artist = new JsonObject();
			// Ids run "900" to "9024" and names "Zed 00" to "Zed 24", so every seeded artist is
			// distinct.
			artist.addProperty("id", "90" + i);
			artist.addProperty("name", String.format("Zed %02d", i));
			Screens.server().put("artist", artist);
		}
		// Letter index 26 is the one expected to list the seeded "Zed" artists.
		GridView grid = (GridView) browse(26).findViewById(R.id.grid);
		assertEquals(20, grid.getAdapter().getCount());
		// Requesting view 19, the twentieth and last loaded item, is what should load the next
		// page and bring the count to 25.
		grid.getAdapter().getView(19, null, grid);
		Screens.settle();
		assertEquals(25, grid.getAdapter().getCount());
	}
}
