/*
 * Runs the Tuner on a simulated microphone and collects the listener's callbacks as strings. A
 * ShadowAudioRecord source produces a sine tone, and listen() starts the tuner, waits for it to
 * create its recorder, then fires a recorder event through AudioRecord's static
 * postEventFromNative. The assertions read what was heard: a note name with its cent offset, an
 * error, or nothing. Another test blocks the tuner's handler thread so that release() is called
 * before start() has run there. tearDown clears the audio source and releases the tuner after each
 * test.
 */
package com.calrevel.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;
import android.os.Handler;

import com.calrevel.audio.Tuner;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class TunerTest {

	/**
	 * Written by the tuner's listener and read by the test after a sleep; a copy-on-write list
	 * lets both sides use it without locking.
	 */
	final List<String> heard = new CopyOnWriteArrayList<>();
	Tuner tuner;

	/** The host's microphone: a tone (0 Hz for silence), 8 kHz PCM16, its phase kept between reads. */
	static ShadowAudioRecord.AudioRecordSource tone(final double hertz) {
		return new ShadowAudioRecord.AudioRecordSource() {
			// The sample counter lives across reads, so consecutive buffers continue the same wave
			// without a phase jump.
			long sample;

			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				for (int i = 0; i < size; i++, sample++) {
					// An amplitude of 12000 stays inside the short range, and at 0 Hz every sample
					// is 0; for 440 Hz, sample 5 is 12000·sin(2π·440·5/8000) ≈ 12000·0.988 ≈
					// 11850.
					buffer[offset + i] = (short) (12000 * Math.sin(2 * Math.PI * hertz * sample / 8000));
				}
				// The whole request is filled on every call, so reads never come back short.
				return size;
			}
		};
	}

	@After
	public void tearDown() {
		// Clears the source so the next test does not read this test's tone.
		ShadowAudioRecord.clearSource();
		if (tuner != null) {
			tuner.release();
		}
	}

	/** Starts the tuner, then does what the host's audio system does after a period of recorded frames. */
	void listen() throws InterruptedException {
		tuner = new Tuner();
		tuner.setListener(new Tuner.TunerListener() {
			@Override
			public void onNoteRecognized(String noteRecognized, int microOffset) {
				heard.add(noteRecognized + " " + microOffset);
			}

			@Override
			public void onTunerError() {
				heard.add("error");
			}
		});
		tuner.start();
		Object capture = ReflectionHelpers.getField(tuner, "audioCapture");
		AudioRecord recorder = null;
		// start() sets the recorder field after it returns, so the field is polled every 20 ms for
		// up to 2 s (100 tries).
		for (int i = 0; i < 100 && recorder == null; i++) {
			Thread.sleep(20);
			recorder = ReflectionHelpers.getField(capture, "recorder");
		}
		assertNotNull("the tuner records", recorder);
		ReflectionHelpers.callStaticMethod(AudioRecord.class, "postEventFromNative",
				ClassParameter.from(Object.class, new WeakReference<>(recorder)),
				ClassParameter.from(int.class, 3),
				ClassParameter.from(int.class, 0),
				ClassParameter.from(int.class, 0),
				ClassParameter.from(Object.class, null));
		// Gives the tuner half a second to analyse the audio and call the listener before the
		// assertions.
		Thread.sleep(500);
	}

	@Test
	public void aToneTwentyCentsAboveA4IsHeardAsA4PlusTwenty() throws Exception {
		// Twenty cents above A4 is 440·2^(20/1200) ≈ 440·1.0116 ≈ 445.1 Hz.
		ShadowAudioRecord.setSource(tone(440 * Math.pow(2, 20 / 1200.0)));

		listen();

		// Exactly one callback is expected, naming A4 with an offset within one cent of 20.
		assertEquals(1, heard.size());
		String[] note = heard.get(0).split(" ");
		assertEquals("A4", note[0]);
		assertTrue(heard.toString(), Math.abs(Integer.parseInt(note[1]) - 20) <= 1);
	}

	@Test
	public void aTunerReleasedBeforeItsStartRanLeavesNoRecorderRunning() throws Exception {
		Tuner released = new Tuner();
		Object capture = ReflectionHelpers.getField(released, "audioCapture");
		Handler tunerThread = ReflectionHelpers.getField(capture, "tunerHandler");
		final CountDownLatch busy = new CountDownLatch(1), done = new CountDownLatch(1);
		// A task blocking on busy occupies the tuner's handler, so the work start() posts waits
		// behind it.
		tunerThread.post(() -> {
			try {
				busy.await();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});

		released.start();
		// release() runs while start's work is still queued.
		released.release();
		busy.countDown();
		// Posted after the queued work, done counts down only once everything before it has run.
		tunerThread.post(done::countDown);

		assertTrue(done.await(5, TimeUnit.SECONDS));
		// Once the queue has drained, no recorder may be left.
		assertNull("no recorder is left running", ReflectionHelpers.getField(capture, "recorder"));
	}

	@Test
	public void silenceIsNoNote() throws Exception {
		ShadowAudioRecord.setSource(tone(0));

		listen();

		// A silent source must produce no callback at all, not even an error.
		assertTrue(heard.toString(), heard.isEmpty());
	}
}
