/*
 * Before each test, signs up a new user through ProfileTestData. Each test then opens
 * CommentsActivity for a score by its API URI and compares the screen with the comments the server
 * returns for that score. One test posts a comment and expects it first on the server, in the list
 * and in a reopened screen, with the input cleared. The other sends an empty draft and then a
 * blank one, and expects nothing stored, an error toast and the blank draft kept.
 */
package com.calrevel.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.ui.activity.CommentsActivity;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The comments of a score: reading them, posting one, and refusing an empty one. */
@RunWith(RobolectricTestRunner.class)
public class CommentsActivityTest {

	/**
	 * The user signed up before each test; the comments reads go through this account.
	 */
	ProfileTestData me;

	@Before
	public void signIn() {
		Screens.server();
		me = ProfileTestData.signUp(RuntimeEnvironment.getApplication(), "Comment Tester");
	}

	/**
	 * Builds CommentsActivity from the score's resource URI and a title extra; the title is always
	 * Paper Moon, whichever score id is passed.
	 */
	static CommentsActivity open(String scoreId) throws Exception {
		return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
				.putExtra("scoreResUri", "/api/v1.1/score/" + scoreId + "/")
				.putExtra("scoreTitle", "Paper Moon"));
	}

	JsonArray comments(String scoreId) {
		return me.get("/api/v1.1/score/" + scoreId + "/comments/?limit=0").getAsJsonObject().getAsJsonArray("objects");
	}

	@Test
	public void aPostedCommentIsListedUnderItsAuthor() throws Exception {
		CommentsActivity screen = open("4");
		((EditText) screen.findViewById(R.id.editText)).setText("Lovely chords");
		screen.findViewById(R.id.buttonSend).performClick();
		Screens.settle();

		// The first comment the server returns for score 4 must be the one just posted.
		assertEquals("Lovely chords", comments("4").get(0).getAsJsonObject().get("text").getAsString());
		assertTrue(Screens.texts(screen.findViewById(R.id.rvComments)).contains("Lovely chords"));
		assertEquals("", ((EditText) screen.findViewById(R.id.editText)).getText().toString());
		// A freshly opened screen for score 4 must load the comment from the server, not from the
		// first screen's list.
		assertTrue(Screens.texts(open("4").findViewById(R.id.rvComments)).contains("Lovely chords"));
	}

	@Test
	public void anEmptyCommentIsRefusedAndABlankOneKeepsTheDraft() throws Exception {
		// Score 5 keeps this test's zero counts apart from the comment the other test posts on
		// score 4.
		CommentsActivity screen = open("5");
		// An empty draft must create no comment; the count is checked right after the click.
		screen.findViewById(R.id.buttonSend).performClick();
		Screens.settle();
		assertEquals(0, comments("5").size());

		((EditText) screen.findViewById(R.id.editText)).setText("   ");
		// Three spaces are refused as well, but the draft stays in the box and an error toast is
		// shown.
		screen.findViewById(R.id.buttonSend).performClick();
		Screens.settle();

		assertEquals(0, comments("5").size());
		assertEquals(screen.getString(R.string.error_posting_comment), ShadowToast.getTextOfLatestToast());
		assertEquals("   ", ((EditText) screen.findViewById(R.id.editText)).getText().toString());
	}
}
