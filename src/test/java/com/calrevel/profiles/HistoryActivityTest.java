/*
 * Opens HistoryActivity signed out and expects the login-required text, then signs a new user up
 * and expects the no-history message. Launching score 4 from the history screen must start
 * ScoreActivity. Once that player has been launched, reopening the history must show Paper Moon in
 * the first row.
 */
package com.calrevel.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.model.Score;
import com.calrevel.ui.activity.HistoryActivity;
import com.calrevel.ui.activity.ScoreActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The signed-in user's history of opened scores. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

	@Test
	public void aScoreOpenedInThePlayerComesFirstInTheHistory() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class);
		Screens.server();
		// Before sign-up, the same intent shows the login-required text instead of a list.
		assertTrue(Screens.texts(Screens.<HistoryActivity>launch(intent).findViewById(android.R.id.content))
				.contains(RuntimeEnvironment.getApplication().getString(R.string.login_required_history_text)));
		ProfileTestData me = ProfileTestData.signUp(RuntimeEnvironment.getApplication(), "History Tester");
		// Relaunching the same intent after sign-up gives a new activity that sees the new
		// account.
		HistoryActivity history = Screens.launch(intent);
		assertEquals(history.getString(R.string.info_no_history),
				Screens.texts(history.findViewById(R.id.textView_info)).get(0));

		// Score.launch only queues the player intent on the history activity; the player is
		// launched below before the history is read again.
		me.get("/api/v1.1/score/4/", Score.class).launch(history);
		Intent player = shadowOf(history).getNextStartedActivity();
		assertEquals(ScoreActivity.class.getName(), player.getComponent().getClassName());
		Screens.launch(player);

		// Row 0 must be the most recently opened score, here score 4, Paper Moon.
		List<String> rows = Screens.texts(((ListView) Screens.<HistoryActivity>launch(intent).findViewById(android.R.id.list)).getChildAt(0));
		assertTrue(rows.toString(), rows.contains("Paper Moon"));
	}
}
