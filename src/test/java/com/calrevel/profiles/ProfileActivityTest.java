/*
 * Opens profiles the way a link does, through Screens.intentFor with a profile or artist URL. It
 * checks the action bar title, the tab labels and the pages of the ViewPager. Pages are selected
 * with setCurrentItem and read after Screens.settle(), with each page's content found as the
 * pager's child at the same index. Opening a score from a list is checked two ways: the next
 * started activity must be ScoreActivity, and JellyApp.scoreToPlay must hold the chosen song. The
 * follow test signs up its own user and reads the followed user's followers back from the server.
 */
package com.calrevel.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.ui.activity.ProfileActivity;
import com.calrevel.ui.activity.ScoreActivity;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A user's profile opened from a link: its tabs, its feed, and following that user. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

	/**
	 * Profile link of user 1, whose followers followerIds reads back.
	 */
	static final String ALICE = "http://www.calrevel.example/profile/1";

	@Test
	public void aProfileLinkShowsTheUserTheirTabsAndWhatTheyDid() throws Exception {
		Screens.server();
		// A profile URL opens the user view; the artist URLs in the next tests open the artist
		// view of the same activity.
		ProfileActivity profile = Screens.launch(Screens.intentFor("http://www.calrevel.example/profile/2"));

		assertEquals("Bob Keller", profile.getSupportActionBar().getTitle().toString());
		assertEquals(Arrays.asList("Activities", "Scores", "Songbooks", "Followers", "Following"),
				Screens.texts(profile.findViewById(R.id.sliding_tabs)));
		// The first page is the activities feed, and its texts must include an entry naming the
		// user and the song played.
		List<String> feed = Screens.texts(((ViewPager) profile.findViewById(R.id.pager)).getChildAt(0));
		assertTrue(feed.toString(), feed.contains("Bob Keller played Paper Moon"));
	}

	@Test
	public void anArtistLinkShowsTheDiscographyWhoseSongListsItsScores() throws Exception {
		Screens.server();
		ProfileActivity profile = Screens.launch(Screens.intentFor("https://www.calrevel.example/artist/1"));
		assertEquals("Arctic Lights", profile.getSupportActionBar().getTitle().toString());
		ViewPager pager = (ViewPager) profile.findViewById(R.id.pager);
		pager.setCurrentItem(1);
		Screens.settle();
		// The artist's second page holds the discography list.
		ListView discography = (ListView) pager.getChildAt(1).findViewById(android.R.id.list);
		List<String> rows = Screens.texts(discography);
		assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Snowline", "Northern Road", "Ice Fields")));

		// Row 0 is the header, row 1 the album, row 2 its first song.
		discography.performItemClick(null, 2, 0);
		Screens.settle();
		// Clicking a song opens a dialog listing that song's scores, and picking row 0 starts the
		// score screen.
		ListView scores = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
		scores.performItemClick(null, 0, 0);
		assertEquals(ScoreActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		// The chosen score is read from the static JellyApp.scoreToPlay, which the click sets.
		assertEquals("Northern Road", JellyApp.scoreToPlay.getSongName());
	}

	@Test
	public void anArtistsVideosTabListsTheVideosOfTheirScores() throws Exception {
		Screens.server();
		ProfileActivity profile = Screens.launch(Screens.intentFor("https://www.calrevel.example/artist/1"));
		ViewPager pager = (ViewPager) profile.findViewById(R.id.pager);
		pager.setCurrentItem(2);
		Screens.settle();

		// Texts are gathered from the whole pager, so the labels may come from any page it has
		// built.
		List<String> videos = Screens.texts(pager);
		assertTrue(videos.toString(), videos.containsAll(Arrays.asList("Northern Road - live", "Ice Fields lesson")));
	}

	@Test
	public void aCellOfTheScoresTabBelowTheHeaderRowOpensThatScore() throws Exception {
		Screens.server();
		ProfileActivity profile = Screens.launch(Screens.intentFor("http://www.calrevel.example/profile/2"));
		ViewPager pager = (ViewPager) profile.findViewById(R.id.pager);
		pager.setCurrentItem(1);
		Screens.settle();
		// With the header spanning row 0, the first score sits at position getNumColumns() and the
		// second at getNumColumns() + 1; with 2 columns that is position 3.
		GridView grid = (GridView) pager.getChildAt(1).findViewById(android.R.id.list);

		// Bob's scores, most viewed first: Northern Road, then Paper Moon; the header fills row 0.
		grid.performItemClick(null, grid.getNumColumns() + 1, 0);

		assertEquals(ScoreActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Paper Moon", JellyApp.scoreToPlay.getSongName());
	}

	@Test
	public void followingTwiceFromTwoScreensCountsTheFollowerOnce() throws Exception {
		ProfileTestData me = ProfileTestData.signUp(RuntimeEnvironment.getApplication(), "Follow Tester");
		Intent alice = Screens.intentFor(ALICE);
		// Two screens of the same profile are open at once, each with its own follow button loaded
		// before either click.
		ProfileActivity first = Screens.launch(alice);
		ProfileActivity second = Screens.launch(alice);

		((Button) first.findViewById(R.id.buttonFollow)).performClick();
		((Button) second.findViewById(R.id.buttonFollow)).performClick();
		Screens.settle();

		// Counts how often this user's id occurs, so a second follow that added a duplicate
		// follower fails with a count of 2.
		assertEquals(1, followerIds(me).stream().filter(me.user.getId()::equals).count());
		// A fresh screen must load the follow state from the server and offer unfollowing.
		Button again = Screens.launch(alice).findViewById(R.id.buttonFollow);
		assertEquals(first.getString(R.string.button_unfollow), again.getText().toString());

		again.performClick();
		Screens.settle();
		// One unfollow must remove the user from the followers entirely.
		assertTrue(!followerIds(me).contains(me.user.getId()));
	}

	/**
	 * Collects the ids in the objects array of user 1's followers, requested as the given user.
	 */
	static List<String> followerIds(ProfileTestData me) {
		List<String> ids = new ArrayList<>();
		for (JsonElement u : me.get("/api/v1.1/user/1/followers/?limit=0").getAsJsonObject().getAsJsonArray("objects")) {
			ids.add(u.getAsJsonObject().get("id").getAsString());
		}
		return ids;
	}
}
