/*
 * Two tests of the collection screens. The first signs a user up, opens the collection list, taps
 * its first card, and checks the opened collection's description, first score and item count. It
 * then follows the collection and confirms through the API that the first collection reports
 * is_following. The second makes the same tap and follow with no one signed up and expects the
 * button to keep its "Follow" label.
 */
package com.calrevel.songbooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.ui.activity.CollectionActivity;
import com.google.gson.JsonElement;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The collections list opens a collection on its scores, which the user can follow. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

	@Test
	public void aCollectionOfTheListOpensOnItsScoresAndCanBeFollowed() throws Exception {
		Screens.server();
		Application app = RuntimeEnvironment.getApplication();
		SongbookTestData me = SongbookTestData.signUp(app);
		Activity list = Screens.launch(new Intent(app, CollectionActivity.class));
		RecyclerView collections = (RecyclerView) list.findViewById(R.id.recyclerView);
		// containsAll rather than equality, so other rows in the list don't break the check.
		assertTrue(Screens.texts(collections).containsAll(Arrays.asList("Campfire classics", "Winter rock")));

		// Child 0 is expected to be "Campfire classics", whose description and first score are
		// checked next.
		collections.getChildAt(0).performClick();
		Activity campfire = Screens.launch(shadowOf(list).getNextStartedActivity());
		RecyclerView scores = (RecyclerView) campfire.findViewById(R.id.recyclerView);
		List<String> texts = Screens.texts(scores);
		// The description comes first among the texts, followed by the first score's title.
		assertEquals(Arrays.asList("Easy songs to play with friends.", "Paper Moon"), texts.subList(0, 2));
		// The description, then the collection's three scores.
		assertEquals(4, scores.getAdapter().getItemCount());

		Button follow = (Button) campfire.findViewById(R.id.buttonFollow);
		assertEquals("Follow", follow.getText().toString());
		follow.performClick();
		Screens.settle();
		assertEquals("Unfollow", follow.getText().toString());
		// The follow is also checked on the server's side with the user's token, so the label
		// change alone can't pass the test.
		JsonElement first = Screens.call("GET", "/api/v1.2/collection", me.token, null, null)
				.getAsJsonObject().getAsJsonArray("objects").get(0);
		assertTrue(first.getAsJsonObject().get("is_following").getAsBoolean());
	}

	@Test
	public void aFollowTheServerRefusesLeavesTheButtonOnFollow() throws Exception {
		Screens.server();
		Application app = RuntimeEnvironment.getApplication();
		// No user is signed up in this test, so the follow goes out without an account behind it.
		Activity list = Screens.launch(new Intent(app, CollectionActivity.class));
		((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
		Activity campfire = Screens.launch(shadowOf(list).getNextStartedActivity());

		Button follow = (Button) campfire.findViewById(R.id.buttonFollow);
		follow.performClick();
		Screens.settle();
		// Settling first lets the server's answer come back, so the label is read after the
		// refused follow is handled.
		assertEquals("Follow", follow.getText().toString());
	}
}
