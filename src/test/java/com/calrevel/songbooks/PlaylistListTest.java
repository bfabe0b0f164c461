/*
 * Tests "My playlists". PlaylistListActivity is started with the songbooks read back from the
 * server, and its RecyclerView shows one header per songbook. Clicking a header expands or
 * collapses that songbook's scores. The "+" button opens a name dialog whose positive button
 * creates a songbook on the server and adds it to the list. The header helper finds a header by
 * its text among the children currently laid out, so a header scrolled off screen is not found.
 */
package com.calrevel.songbooks;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.model.Songbook;
import com.calrevel.ui.activity.PlaylistListActivity;
import com.calrevel.ui.view.adapterItem.profile.SongbookHeaderItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** "My playlists": a playlist opens on its scores, "+" creates one. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistListTest {

	@Test
	public void aPlaylistExpandsOnItsScoresAndPlusCreatesOne() throws Exception {
		Screens.server();
		Application app = RuntimeEnvironment.getApplication();
		SongbookTestData me = SongbookTestData.signUp(app);
		// Score 4 shows as "Paper Moon" and score 1 as "Northern Road", the titles expected once
		// Campfire expands.
		me.songbook("Campfire", "4", "1");
		PlaylistListActivity.start(app, me.songbooks());
		PlaylistListActivity screen = Screens.launch(shadowOf(app).getNextStartedActivity());
		View list = screen.findViewById(R.id.recyclerView);
		assertTrue(Screens.texts(list).contains("Campfire"));

		header(list, "Campfire").performClick();
		Screens.settle();
		List<String> texts = Screens.texts(list);
		// Passing texts.toString() as the message prints the whole list when the check fails.
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Paper Moon", "Northern Road")));

		screen.findViewById(R.id.buttonPlus).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText)).setText("Road trip");
		// The name is set and the positive button tapped right after the dialog opens, with no
		// settle between.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle();

		assertTrue(me.songbookNames().contains("Road trip"));
		RecyclerView rows = (RecyclerView) list;
		// The list is scrolled to its last row so the new songbook's header, expected at the end,
		// is laid out before its text is read.
		rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
		Screens.settle();
		assertTrue(Screens.texts(list).contains("Road trip"));
	}

	@Test
	public void theSecondPlaylistShowsItsScoresWhenOpenedAndHidesThemWhenClosed() throws Exception {
		Screens.server();
		Application app = RuntimeEnvironment.getApplication();
		SongbookTestData me = SongbookTestData.signUp(app);
		me.songbook("Campfire", "4", "1");
		me.songbook("Warm-ups", "4", "1");
		ArrayList<Songbook> songbooks = me.songbooks();
		// The second songbook's name is taken from the server's listing rather than assumed, since
		// that listing sets the order passed to the screen.
		String second = songbooks.get(1).getName();
		PlaylistListActivity.start(app, songbooks);
		RecyclerView list = (RecyclerView) Screens.launch(shadowOf(app).getNextStartedActivity()).findViewById(R.id.recyclerView);

		header(list, second).performClick();
		Screens.settle();
		// Once the second header is expanded its scores sit further down, so the list is scrolled
		// to its end before the texts are read.
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		Screens.settle();
		List<String> texts = Screens.texts(list);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Paper Moon", "Northern Road")));

		// A second click on the same header collapses it; the check then wants the header still
		// shown and both score titles gone.
		header(list, second).performClick();
		Screens.settle();
		texts = Screens.texts(list);
		assertTrue(texts.toString(), texts.contains(second) && !texts.contains("Paper Moon") && !texts.contains("Northern Road"));
	}

	/**
	 * Searches only the group's current children, so the header must be laid out. When none
	 * matches, the AssertionError lists every text found, to show what was on screen.
	 */
	static SongbookHeaderItem header(View list, String name) {
		android.view.ViewGroup group = (android.view.ViewGroup) list;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof SongbookHeaderItem && Screens.texts(child).contains(name)) {
				return (SongbookHeaderItem) child;
			}
		}
		throw new AssertionError("no header " + name + " in " + Screens.texts(list));
	}
}
