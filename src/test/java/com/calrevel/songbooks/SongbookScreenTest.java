/*
 * Tests the drawer's Songbooks page on HomeActivity, each test starting from a freshly signed-up
 * user kept in me. openSongbooks launches home and picks the drawer row, and addSongbookDialog
 * taps the add button and returns the MaterialDialog it shows. The tests cover the tabs and the
 * create dialog, refusing an empty name, and the offline path that reads songbooks from the
 * database. They also cover removing a songbook's last score and deleting the first of three
 * songbooks, checking both the screen and the server through me.
 */
package com.calrevel.songbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.ui.activity.HomeActivity;
import com.calrevel.ui.adapter.SongbookPagerAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drawer "Songbooks": the user's songbooks as tabs, creating one, removing a score. */
@RunWith(RobolectricTestRunner.class)
public class SongbookScreenTest {

	/**
	 * Replaced by signIn before every test, so each test works on its own user, who starts with no
	 * songbooks.
	 */
	SongbookTestData me;

	@Before
	public void signIn() {
		Screens.server();
		me = SongbookTestData.signUp(RuntimeEnvironment.getApplication());
	}

	/** Launches home and picks "Songbooks" in the drawer (row 3: the header is row 0). */
	static HomeActivity openSongbooks() throws Exception {
		HomeActivity home = Screens.launch(Screens.intentFor(".ui.activity.HomeActivity"));
		// The drawer's list is the root of the menu fragment, so it carries the fragment's id.
		ListView drawer = (ListView) home.findViewById(R.id.menu_fragment);
		// The child view, position and id all use 3 so the click reaches the list as a tap on that
		// row.
		drawer.performItemClick(drawer.getChildAt(3), 3, 3);
		Screens.settle();
		return home;
	}

	static MaterialDialog addSongbookDialog(HomeActivity home) {
		home.findViewById(R.id.addButton).performClick();
		Screens.settle();
		// Settling lets the dialog show before getLatestDialog reads it.
		return (MaterialDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void drawerShowsTheSongbooksAsTabsAndTheButtonCreatesOne() throws Exception {
		me.songbook("Campfire", "4");
		// Warm-ups is created empty; only Campfire's page is expected to show a score title.
		me.songbook("Warm-ups");
		HomeActivity home = openSongbooks();

		assertEquals("Songbooks", home.getSupportActionBar().getTitle().toString());
		List<String> tabs = Screens.texts(home.findViewById(R.id.slidingTabs));
		assertTrue(tabs.toString(), tabs.containsAll(Arrays.asList("Campfire", "Warm-ups")));
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
		// The page is picked by the tab's index instead of assuming Campfire comes first.
		pager.setCurrentItem(tabs.indexOf("Campfire"));
		Screens.settle();
		assertTrue(Screens.texts(pager).contains("Paper Moon"));

		MaterialDialog dialog = addSongbookDialog(home);
		((EditText) dialog.getCustomView().findViewById(R.id.editText)).setText("Road trip");
		dialog.getActionButton(DialogAction.POSITIVE).performClick();
		Screens.settle();

		assertTrue(me.songbookNames().contains("Road trip"));
		assertTrue(Screens.texts(home.findViewById(R.id.slidingTabs)).contains("Road trip"));
		// Three pages: the two songbooks from setup plus the one just created.
		assertEquals(3, ((SongbookPagerAdapter) pager.getAdapter()).getCount());
	}

	@Test
	public void anEmptyNameIsRefusedAndNothingIsCreated() throws Exception {
		me.songbook("Campfire");
		HomeActivity home = openSongbooks();

		MaterialDialog dialog = addSongbookDialog(home);
		// The positive button is tapped with the name field left empty.
		dialog.getActionButton(DialogAction.POSITIVE).performClick();
		Screens.settle();

		TextView info = (TextView) dialog.getCustomView().findViewById(R.id.textView_info);
		assertEquals("Please enter a name", info.getText().toString());
		// The dialog stays open with its info line so the user can still type a name, and the
		// server lists only Campfire.
		assertTrue(dialog.isShowing());
		assertEquals(Arrays.asList("Campfire"), me.songbookNames());
	}

	@Test
	public void offlineTheSongbooksOfTheLastVisitComeFromTheDatabase() throws Exception {
		me.songbook("Campfire", "4");
		// The first visit runs online so the songbooks are stored; finishing it leaves the stored
		// data for the offline visit.
		openSongbooks().finish();
		Context app = RuntimeEnvironment.getApplication();
		// A null active network makes the device look disconnected for the second visit.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		HomeActivity home = openSongbooks();

		assertTrue(Screens.texts(home.findViewById(R.id.slidingTabs)).contains("Campfire"));
		// Along with the stored tab, a toast reports the lost network.
		assertEquals(app.getString(R.string.calrevel_error_network_disconnected), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void removingTheLastScoreShowsTheEmptySongbookAndTheServerDropsIt() throws Exception {
		String campfire = me.songbook("Campfire", "4");
		HomeActivity home = openSongbooks();
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
		ListView scores = (ListView) pager.findViewById(android.R.id.list);
		// Footer views are subtracted so only score rows count: Campfire holds score 4 alone.
		assertEquals(1, scores.getAdapter().getCount() - scores.getFooterViewsCount());

		// Child 0 is that only score row, so its delete button removes the songbook's last score.
		scores.getChildAt(0).findViewById(R.id.button_score_delete).performClick();
		Screens.settle();

		assertTrue(Screens.texts(pager).contains("This songbook is empty. Delete it?"));
		assertTrue(me.scoreIds(campfire).isEmpty());
		// The songbook itself stays until the user deletes it.
		assertFalse(me.songbookNames().isEmpty());
	}

	@Test
	public void deletingTheFirstSongbookShowsTheSecondOnTheFirstPage() throws Exception {
		// Maps each songbook to the title of its one score, so the page shown after the delete can
		// be checked whatever order the tabs come in.
		Map<String, String> scoreIn = Map.of("Campfire", "Paper Moon", "Warm-ups", "Northern Road", "Road trip", "Seven Bridges");
		me.songbook("Campfire", "4");
		me.songbook("Warm-ups", "1");
		me.songbook("Road trip", "5");
		HomeActivity home = openSongbooks();
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
		List<String> tabs = Screens.texts(home.findViewById(R.id.slidingTabs));
		// The user looks at the last songbook, then goes back to the first and deletes it.
		pager.setCurrentItem(2);
		Screens.settle();
		pager.setCurrentItem(0);
		Screens.settle();
		// The pager keeps several pages as children; the one whose left edge is 0 is the page on
		// screen, so its buttons are the ones tapped.
		View first = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			first = pager.getChildAt(i).getLeft() == 0 ? pager.getChildAt(i) : first;
		}
		first.findViewById(R.id.buttonDeleteSongbook).performClick();
		// Deleting takes two taps, the delete button and then its confirm button, with no settle
		// between them.
		first.findViewById(R.id.buttonConfirm).performClick();
		Screens.settle();

		// After the delete, the tabs are the old second and third names in the same order.
		assertEquals(tabs.subList(1, 3), Screens.texts(home.findViewById(R.id.slidingTabs)));
		// The visible page must show the score of what was the second songbook. For example, with
		// tabs Campfire, Warm-ups, Road trip, it must show Warm-ups' "Northern Road".
		assertTrue(Screens.texts(pager).toString(), Screens.texts(pager).contains(scoreIn.get(tabs.get(1))));
	}
}
