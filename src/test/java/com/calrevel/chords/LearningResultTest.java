/*
 * Tests of ResultLearningDialogFragment: which advice and buttons it shows for a practice result,
 * and which ResultLearningListener callback each button fires. show builds a fresh host activity
 * and fragment, writes the fragment's private fields by reflection, then shows it and idles the
 * main looper so the dialog exists. Learner records each callback by name. Each test compares that
 * list with the choices it expects, and the score's segments decide whether a next segment is
 * offered.
 */
package com.calrevel.chords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.ui.fragment.score.ResultLearningDialogFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The result of a practice segment in the learning mode. The learning host is not in the program,
 * so the test hands the dialog its score and marks the way that host would (its package fields).
 */
@RunWith(RobolectricTestRunner.class)
public class LearningResultTest {

	/** Segments of a practice session; the first is the one just played. */
	static final String SEGMENTS = "[{\"expandTickFirst\": 0, \"isSelected\": true}, {\"expandTickFirst\": 1920}]";

	/**
	 * Each callback is recorded as a short word, in call order.
	 */
	public static class Learner implements ResultLearningDialogFragment.ResultLearningListener {
		final List<String> chosen = new ArrayList<>();

		@Override
		public void onNextSegment() {
			chosen.add("next");
		}

		@Override
		public void onRetry() {
			chosen.add("retry");
		}

		@Override
		public void onRetryLowerTempo() {
			chosen.add("lower");
		}

		@Override
		public void onRetryHigherTempo() {
			chosen.add("higher");
		}
	}

	/**
	 * One Learner serves each test, even across two show calls, so its list builds up over the
	 * whole test.
	 */
	final Learner learner = new Learner();
	ActivityController<AppCompatActivity> host;
	AppCompatActivity activity;
	ResultLearningDialogFragment result;

	/**
	 * nextSegment picks SEGMENTS or an empty list. total is written to total, accuracy and
	 * reactivity alike.
	 */
	Dialog show(boolean nextSegment, int total, int tempoPercentage) throws Exception {
		host = Robolectric.buildActivity(AppCompatActivity.class).setup();
		activity = host.get();
		// The fields are written on this new instance after it is built and before it is shown.
		result = new ResultLearningDialogFragment();
		set("score", new Gson().fromJson("{\"id\": \"1\", \"segments\": " + (nextSegment ? SEGMENTS : "[]") + "}", Score.class));
		set("total", total);
		set("accuracy", total);
		set("reactivity", total);
		set("tempoPercentage", tempoPercentage);
		set("listener", learner);
		result.show(activity.getSupportFragmentManager(), "result");
		shadowOf(Looper.getMainLooper()).idle();
		// Without the idle, the dialog may not have been created yet and getDialog could return
		// null.
		return result.getDialog();
	}

	void set(String field, Object value) throws Exception {
		// getDeclaredField finds private fields of this class only. A renamed field makes it throw
		// NoSuchFieldException.
		Field f = ResultLearningDialogFragment.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(result, value);
	}

	String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void weakResultAdvisesALowerTempo() throws Exception {
		// A total of 45 at 100% tempo gets the lower-tempo advice and button.
		Dialog dialog = show(true, 45, 100);

		assertEquals(activity.getString(R.string.Try_again_decrease_tempo), text(dialog, R.id.textViewAdvice));
		assertEquals(activity.getString(R.string.Retry_with_a_lower_tempo), text(dialog, R.id.buttonUnderTitle));
		click(dialog, R.id.buttonUnderTitle);
		assertEquals(Arrays.asList("lower"), learner.chosen);
		// The dialog closes once a choice is made.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void goodResultAtAReducedTempoAdvisesAHigherOne() throws Exception {
		// With the same total of 75, a tempo of 60 gets the higher-tempo advice, while 90 in the
		// next test leads to the next segment.
		Dialog dialog = show(true, 75, 60);

		assertEquals(activity.getString(R.string.Pretty_good_increase_tempo), text(dialog, R.id.textViewAdvice));
		click(dialog, R.id.buttonUnderTitle);
		assertEquals(Arrays.asList("higher"), learner.chosen);
	}

	@Test
	public void goodResultAtFullTempoLeadsToTheNextSegment() throws Exception {
		Dialog dialog = show(true, 75, 90);

		assertEquals(activity.getString(R.string.Youre_the_best), text(dialog, R.id.textViewAdvice));
		// When the advice is to move on, the tempo button is GONE.
		assertEquals(View.GONE, dialog.findViewById(R.id.buttonUnderTitle).getVisibility());
		assertEquals(activity.getString(R.string.Next_segment), text(dialog, R.id.buttonThree));
		click(dialog, R.id.buttonThree);
		assertEquals(Arrays.asList("next"), learner.chosen);
	}

	@Test
	public void aResultShownAgainAfterRotationKeepsItsAdviceAndNextSegment() throws Exception {
		show(true, 75, 90);
		// recreate destroys the activity and builds a new one. The fragment comes back under its
		// tag with fields that were set only by reflection.
		host.recreate();
		shadowOf(Looper.getMainLooper()).idle();

		Dialog dialog = ((ResultLearningDialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("result")).getDialog();
		assertEquals(activity.getString(R.string.Youre_the_best), text(dialog, R.id.textViewAdvice));
		assertEquals(activity.getString(R.string.Next_segment), text(dialog, R.id.buttonThree));
		click(dialog, R.id.buttonThree);
		// The restored dialog's button still reaches the same Learner.
		assertEquals(Arrays.asList("next"), learner.chosen);
	}

	@Test
	public void lastSegmentEndsWithOkAndRetryStillOffered() throws Exception {
		// With no segment after this one, the third button reads OK and closes the dialog without
		// any callback.
		Dialog dialog = show(false, 75, 90);

		assertEquals(activity.getString(R.string.OK), text(dialog, R.id.buttonThree));
		click(dialog, R.id.buttonThree);
		assertEquals(Collections.emptyList(), learner.chosen);
		assertFalse(dialog.isShowing());

		// A second show builds a new host and fragment. The Learner's list is still empty, so
		// "retry" is its only entry.
		dialog = show(false, 75, 90);
		assertEquals(activity.getString(R.string.Retry), text(dialog, R.id.buttonTwo));
		click(dialog, R.id.buttonTwo);
		assertEquals(Arrays.asList("retry"), learner.chosen);
		assertFalse(dialog.isShowing());
	}
}
