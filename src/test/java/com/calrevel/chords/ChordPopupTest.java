/*
 * Robolectric tests run a JniChordsManager over a fixed two-line chord sheet and check the chord
 * cards built from what it returns. Each test gets a fresh activity, a FrameLayout as its content
 * and a manager bound to a score parsed from JSON whose chords field is SHEET. The manager's sound
 * thread is stopped after each test. load asks the manager for the chords laid out at a given
 * width and pumps the main looper until the callback fires, so the card tests use chords the
 * manager produced rather than hand-built ones.
 */
package com.calrevel.chords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.model.Chord;
import com.calrevel.model.Line;
import com.calrevel.model.ReadableChord;
import com.calrevel.model.Score;
import com.calrevel.ui.score.JniChordsManager;
import com.calrevel.ui.view.ChordPianoPopupView;
import com.calrevel.ui.view.ChordPopupView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The chords of the newer player: the chord engine behind JniChordsManager and the chord cards. */
@RunWith(RobolectricTestRunner.class)
public class ChordPopupTest {

	/**
	 * Each bracketed name is the chord that starts on the next word, and the newline splits the
	 * sheet into two source lines. In order of first appearance the chords are C, G, Am and F,
	 * which the transposition test expects to become D, A, Bm and G.
	 */
	static final String SHEET = "[C]Glass on the [G]water, [Am]light on the [F]sand\n[F]Hold the [G]harbour [C]still";

	AppCompatActivity activity;
	ViewGroup content;
	JniChordsManager chords;
	Score score;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		content = new FrameLayout(activity);
		activity.setContentView(content);
		// Gson.toJson quotes and escapes SHEET, including its newline, so it can be spliced into
		// the JSON as one string value.
		score = new Gson().fromJson("{\"id\": \"3\", \"score_type\": 1, \"chords\": " + new Gson().toJson(SHEET) + "}", Score.class);
		chords = new JniChordsManager(activity);
		// The score is set here, before any test asks for chords. The transposition test relies on
		// the pitch offset being kept with this Score object.
		chords.setScore(score);
	}

	@After
	public void close() {
		// Only this manager's thread is stopped here, so a test that makes a second manager stops
		// that one itself.
		chords.stopSoundThread();
	}

	/** The chords of the sheet laid out for a text view of that width, as the player asks for them. */
	ReadableChord load(int width) throws InterruptedException {
		TextView view = new TextView(activity);
		// The layout gives the view the width the manager reads. A width of 0 yields a null
		// result, as viewNotLaidOutGetsNoChords checks.
		view.layout(0, 0, width, 40);
		// One-element arrays let the lambda write results back, since it can only capture
		// effectively final locals.
		final ReadableChord[] out = new ReadableChord[1];
		final boolean[] done = new boolean[1];
		chords.loadChords(view, result -> {
			out[0] = result;
			done[0] = true;
		});
		// The loop allows up to ten seconds. Each pass idles the main looper so any callback
		// posted there runs, then sleeps so work on other threads can go on.
		long end = System.currentTimeMillis() + 10000;
		while (!done[0] && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// A timeout fails here instead of returning null, so a null return means the callback
		// itself delivered null.
		assertTrue("no chords came", done[0]);
		return out[0];
	}

	/** A tap, then the frame after it: the card's buttons take one tap a frame. */
	static void click(View card, int id) {
		card.findViewById(id).performClick();
		// Idling after the click runs the posted work before the next tap, which the cards need to
		// take one tap a frame.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void chordCardPagesThroughTheChordsOtherDiagramsAndPlaysThePageShown() throws Exception {
		Chord c = load(1000).getChords().get(0);
		assertEquals("C", c.getName());
		assertTrue(c.hasDiagram() && c.hasOtherDiagrams());

		ChordPopupView card = ChordPopupView.inflate(activity);
		content.addView(card);
		List<Chord> played = new ArrayList<>();
		card.setListener(played::add);
		card.setChord(c);
		card.showAt(0, 0);
		ViewPager pages = (ViewPager) card.findViewById(R.id.viewPager);
		// There is one page for the main diagram plus one per other diagram, so a chord with two
		// others has three pages.
		assertEquals(1 + c.getOtherDiagrams().size(), pages.getAdapter().getCount());
		assertEquals(View.VISIBLE, card.findViewById(R.id.viewPagerIndicator).getVisibility());
		// On the first page, previous is INVISIBLE, so it keeps its space, while next is shown.
		assertEquals(View.INVISIBLE, card.findViewById(R.id.buttonPrevious).getVisibility());
		assertEquals(View.VISIBLE, card.findViewById(R.id.buttonNext).getVisibility());

		click(card, R.id.buttonNext);
		assertEquals(1, pages.getCurrentItem());
		assertEquals(View.VISIBLE, card.findViewById(R.id.buttonPrevious).getVisibility());
		// Sound plays the chord with the diagram of the page shown. Page 1 is the first of the
		// other diagrams, not the chord's main one.
		click(card, R.id.buttonSound);
		assertEquals(1, played.size());
		assertEquals("C", played.get(0).getName());
		assertEquals(c.getOtherDiagrams().get(0), played.get(0).getDiagram());
	}

	@Test
	public void chordWithoutOtherDiagramsHasOnePageAndNoArrows() {
		// The short keys n and d give a chord with a name and one diagram and no other diagrams.
		Chord bm = new Gson().fromJson("{\"n\": \"Bm\", \"d\": \"x24432-x13421\"}", Chord.class);
		ChordPopupView card = ChordPopupView.inflate(activity);
		content.addView(card);
		card.setChord(bm);

		assertEquals(1, ((ViewPager) card.findViewById(R.id.viewPager)).getAdapter().getCount());
		// With a single page, the indicator and the next arrow are hidden.
		assertEquals(View.INVISIBLE, card.findViewById(R.id.viewPagerIndicator).getVisibility());
		assertEquals(View.INVISIBLE, card.findViewById(R.id.buttonNext).getVisibility());
	}

	@Test
	public void transpositionMovesEveryChordAndStaysWithTheScore() throws Exception {
		// The offset is set before load, so the layout already uses shifted names: +2 turns C into
		// D, G into A, Am into Bm and F into G.
		chords.setPitchOffset(2);
		ReadableChord sheet = load(1000);

		List<String> names = new ArrayList<>();
		for (Chord chord : sheet.getChords()) {
			names.add(chord.getName());
		}
		assertEquals(java.util.Arrays.asList("D", "A", "Bm", "G"), names);
		// The chords attached to each line carry the transposed names as well as the sheet's chord
		// list.
		assertEquals("D", sheet.getLines().get(0).getAssociatedChords().get(0).getName());

		// A second manager given the same Score reads back 2, so the offset travels with the
		// score, not with the manager.
		JniChordsManager again = new JniChordsManager(activity);
		again.setScore(score);
		assertEquals(2, again.getPitchOffset());
		again.stopSoundThread();
	}

	@Test
	public void linesAreWrappedToTheViewWithTheirChordsOnTheirWords() throws Exception {
		// One full-width load comes before getCharWidth is read for the narrow width.
		load(1000);
		// A view 20 characters wide.
		int width = (int) Math.ceil(20 * chords.getCharWidth() * 1.15f);
		// The width is ceil(20 × charWidth × 1.15). With a charWidth of 10 that gives 230 px.
		ReadableChord sheet = load(width);
		// fits reverses the width formula: 230 / (10 × 1.15) = 20 characters.
		int fits = (int) (width / (chords.getCharWidth() * 1.15f));

		StringBuilder words = new StringBuilder();
		for (Line line : sheet.getLines()) {
			assertTrue(line.getLyrics(), line.getLyrics().length() <= fits);
			for (Chord chord : line.getAssociatedChords()) {
				// A chord's position is an index into its line's lyrics. It may equal the length,
				// for a chord at the end of the line.
				assertTrue(chord.getPosition() <= line.getLyrics().length());
			}
			words.append(line.getLyrics()).append(' ');
		}
		// More than two lines means at least one of the two source lines was wrapped.
		assertTrue(sheet.getLines().size() > 2);
		// The joined lyrics equal the sheet without its brackets, so wrapping neither drops nor
		// adds words. The source newline becomes a space through the join.
		assertEquals("Glass on the water, light on the sand Hold the harbour still", words.toString().trim());
	}

	@Test
	public void viewNotLaidOutGetsNoChords() throws Exception {
		assertNull(load(0));
	}

	@Test
	public void pianoCardShowsTheChordsKeys() throws Exception {
		// The sound type is set before loading, so the first-chord flags on the result reflect it.
		chords.setSoundType(2);
		ReadableChord sheet = load(1000);
		assertTrue(sheet.isFirstChordSecondary());
		assertFalse(sheet.isFirstChordPrimary());

		ChordPianoPopupView card = ChordPianoPopupView.inflate(activity);
		content.addView(card);
		List<Chord> played = new ArrayList<>();
		card.setListener(played::add);
		card.setChord(sheet.getChords().get(0));
		assertEquals("C", ((TextView) card.findViewById(R.id.chordTextView)).getText().toString());
		click(card, R.id.buttonSound);
		// A chord played from the piano card carries piano key indexes.
		assertNotNull(played.get(0).getPianoKeyIndexes());
	}
}
