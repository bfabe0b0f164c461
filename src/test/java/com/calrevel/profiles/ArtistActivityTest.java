/*
 * Signs up a fresh user, fetches the artists under letter B with that user's account, and opens
 * MyFollowedArtistActivity on that response. Clicking the first row must start ArtistActivity,
 * which shows Beatrix Lane with the score Paper Moon. Pressing follow must then reach the server
 * and relabel the button. followed() checks the server side by scanning artist 3's followers for
 * the user's id.
 */
package com.calrevel.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.rest.response.ArtistListResponse;
import com.calrevel.ui.activity.ArtistActivity;
import com.calrevel.ui.activity.MyFollowedArtistActivity;
import com.google.gson.JsonElement;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My followed artists, an artist's page and following the artist from it. */
@RunWith(RobolectricTestRunner.class)
public class ArtistActivityTest {

	@Test
	public void aFollowedArtistOpensItsPageWhereTheButtonFollowsIt() throws Exception {
		ProfileTestData me = ProfileTestData.signUp(RuntimeEnvironment.getApplication(), "Artist Tester");
		ArtistListResponse artists = me.get("/api/v1.1/artist/?letter=B", ArtistListResponse.class);
		MyFollowedArtistActivity.launch(RuntimeEnvironment.getApplication(), artists);
		MyFollowedArtistActivity list = Screens.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recyclerView);
		// The B listing holds two artists; the first row is the one opened below.
		assertEquals(2, recycler.getAdapter().getItemCount());

		recycler.getChildAt(0).performClick();
		// The click only queues the intent on the list activity; the page is launched from it
		// explicitly.
		Intent page = shadowOf(list).getNextStartedActivity();
		assertEquals(ArtistActivity.class.getName(), page.getComponent().getClassName());
		ArtistActivity artist = Screens.launch(page);
		assertEquals("Beatrix Lane", ((TextView) artist.findViewById(R.id.textViewTitle)).getText().toString());
		List<String> scores = Screens.texts(artist.findViewById(R.id.frameLayout));
		assertTrue(scores.toString(), scores.contains("Paper Moon"));

		artist.findViewById(R.id.buttonFollow).performClick();
		// Settling lets the follow request finish before the follower list is read from the
		// server.
		Screens.settle();
		assertTrue(followed(me).contains("3"));
		assertEquals(artist.getString(R.string.followed), ((TextView) artist.findViewById(R.id.buttonFollow)).getText().toString());
	}

	/**
	 * Returns "3" when the user's id is among artist 3's followers and "" otherwise, so the caller
	 * can test with contains("3"). Ids are joined with a trailing space and searched as id plus
	 * space, so an id such as 1 does not match the front of 12.
	 */
	static String followed(ProfileTestData me) {
		StringBuilder ids = new StringBuilder();
		for (JsonElement u : me.get("/api/v1.1/artist/3/followers/?limit=0").getAsJsonObject().getAsJsonArray("objects")) {
			ids.append(u.getAsJsonObject().get("id").getAsString()).append(' ');
		}
		return ids.toString().contains(me.user.getId() + " ") ? "3" : "";
	}
}
