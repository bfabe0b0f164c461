/*
 * Opens the profile of user 2 through its web link and works on the first activity card in the
 * pager's first page. One test taps the heart and expects the signed-in user's id among the newest
 * activity's likes on the server, with a count of one. The other first posts a comment on the
 * newest activity's score and expects the card to count one comment. firstCard finds the card by a
 * depth-first walk of the view tree.
 */
package com.calrevel.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.ui.activity.ProfileActivity;
import com.calrevel.ui.view.adapterItem.profile.ActivityBaseItemView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Liking an item of a profile's activity feed. */
@RunWith(RobolectricTestRunner.class)
public class LikeActivityTest {

	@Test
	public void theHeartLikesTheActivityOnTheServerAndCountsIt() throws Exception {
		ProfileTestData me = ProfileTestData.signUp(RuntimeEnvironment.getApplication(), "Like Tester");
		// ProfileActivity is opened from a link to profile 2 rather than from a class intent.
		ProfileActivity profile = Screens.launch(Screens.intentFor("http://www.calrevel.example/profile/2"));
		ActivityBaseItemView card = firstCard(((ViewPager) profile.findViewById(R.id.pager)).getChildAt(0));

		card.findViewById(R.id.buttonLike).performClick();
		Screens.settle();

		JsonObject newest = me.get("/api/v1.1/user/2/activities/").getAsJsonObject().getAsJsonArray("objects").get(0).getAsJsonObject();
		// The likes array is matched as text against the user's id in quotes, so the id must
		// appear there as a JSON string.
		assertTrue(newest.toString(), newest.getAsJsonArray("likes").toString().contains("\"" + me.user.getId() + "\""));
		// getQuantityString with quantity 1 and argument 1 gives the singular wording the card
		// must show after one like.
		assertEquals(profile.getResources().getQuantityString(R.plurals.count_likes, 1, 1),
				((TextView) card.findViewById(R.id.textViewLikeCount)).getText().toString());
	}

	@Test
	public void aCardCountsTheCommentsPostedOnItsScore() throws Exception {
		ProfileTestData me = ProfileTestData.signUp(RuntimeEnvironment.getApplication(), "Comment Tester");
		// The newest activity's score is read before the profile opens, so the card loads with the
		// comment already stored.
		JsonObject newest = me.get("/api/v1.1/user/2/activities/").getAsJsonObject().getAsJsonArray("objects").get(0).getAsJsonObject();
		String scoreId = newest.getAsJsonObject("score").get("id").getAsString();
		// The comment is posted directly with the user's token, bypassing the UI; the reply is not
		// checked.
		Screens.call("POST", "/api/v1.1/score/" + scoreId + "/comments", me.token, "{\"text\": \"Nice one\"}", "application/json");

		ProfileActivity profile = Screens.launch(Screens.intentFor("http://www.calrevel.example/profile/2"));
		ActivityBaseItemView card = firstCard(((ViewPager) profile.findViewById(R.id.pager)).getChildAt(0));

		assertEquals(profile.getResources().getQuantityString(R.plurals.count_comments, 1, 1),
				((TextView) card.findViewById(R.id.textViewCommentsCount)).getText().toString());
	}

	/**
	 * Returns the view itself if it is a card. Otherwise it searches the children in order and
	 * returns the first card found at any depth, or null when the tree holds none.
	 */
	static ActivityBaseItemView firstCard(View view) {
		if (view instanceof ActivityBaseItemView) {
			return (ActivityBaseItemView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ActivityBaseItemView card = firstCard(((ViewGroup) view).getChildAt(i));
				if (card != null) {
					return card;
				}
			}
		}
		return null;
	}
}
