/*
 * Hands the score list screen the first page of a user's scores, fetched with limit=2, together
 * with its meta and the user. It then checks that the list holds three items and that tapping a
 * row starts ScoreActivity.
 */
package com.calrevel.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calrevel.Screens;
import com.calrevel.rest.response.ScoreListResponse;
import com.calrevel.ui.activity.ScoreActivity;
import com.calrevel.ui.activity.ScoreListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user's uploaded scores, the first page handed over by the profile and the rest paged in. */
@RunWith(RobolectricTestRunner.class)
public class ScoreListActivityTest {

	@Test
	public void theListPagesInTheRestOfTheScoresAndOpensOne() throws Exception {
		ProfileTestData alice = ProfileTestData.signIn(RuntimeEnvironment.getApplication(), "alice@example.com", "alice-pass");
		// Only two scores are fetched here, so any further item in the list had to come from the
		// screen's own paging, driven by the meta passed alongside.
		ScoreListResponse first = alice.get("/api/v1.1/user/1/scores/?limit=2", ScoreListResponse.class);
		ScoreListActivity screen = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), ScoreListActivity.class)
				.putExtra("user", alice.user)
				.putExtra("meta", first.getMeta())
				.putParcelableArrayListExtra("scoreList", first.getScores()));

		RecyclerView list = (RecyclerView) screen.findViewById(android.R.id.list);
		// Three items against the two handed over shows the rest was paged in after launch.
		assertEquals(3, list.getAdapter().getItemCount());
		assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("Ice Fields"));

		list.getChildAt(0).performClick();
		assertEquals(ScoreActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
