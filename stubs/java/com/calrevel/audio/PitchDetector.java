/*
 * A stand-in for the tuner of the native library libJellyscorepp (Tuner's native enable, process
 * and releaseJni), not the real library. It does the pitch detection in Java on the samples it is
 * given: the YIN method (difference function, cumulative mean normalisation, first dip under a
 * threshold, parabolic interpolation) over one frame of 8 kHz samples, the rate Tuner records at.
 * A frame with a clear pitch is reported through Tuner.callback as the nearest equal-tempered note
 * (A4 = 440 Hz) with the octave, e.g. "A4", and the offset from it in cents; silence and noise are
 * not reported.
 */
package com.calrevel.audio;

public final class PitchDetector {

	static final int SAMPLE_RATE = 8000;
	static final float MIN_FREQUENCY = 50f;
	static final float MAX_FREQUENCY = 1500f;
	/** Largest normalised difference still taken as a period. */
	static final double THRESHOLD = 0.15;
	/** Frames whose RMS level is below this are silence. */
	static final double SILENCE = 0.01;
	static final String[] NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

	private static volatile String lastNote;

	private PitchDetector() {
	}

	static void enable(Tuner tuner) {
		lastNote = null;
	}

	static void release(Tuner tuner) {
		lastNote = null;
	}

	static void process(Tuner tuner, float[] data) {
		double frequency = frequency(data);
		if (frequency > 0) {
			double midi = 69 + 12 * Math.log(frequency / 440.0) / Math.log(2);
			int nearest = (int) Math.round(midi);
			int cents = (int) Math.round((midi - nearest) * 100);
			String note = NAMES[nearest % 12] + (nearest / 12 - 1);
			lastNote = note + (cents >= 0 ? " +" : " ") + cents;
			tuner.callback(note, cents);
		}
	}

	/**
	 * The last note recognised with its offset ("A4 +3"), which the score engine shows in the note
	 * view of the tuner panel; null before the first one and after release.
	 */
	public static String lastNote() {
		return lastNote;
	}

	/** The fundamental frequency of the frame in Hz, or -1 when it has none. */
	static double frequency(float[] x) {
		double energy = 0;
		for (float v : x) {
			energy += v * v;
		}
		if (x.length == 0 || Math.sqrt(energy / x.length) < SILENCE) {
			return -1;
		}
		int window = x.length / 2;
		int tauMin = (int) (SAMPLE_RATE / MAX_FREQUENCY);
		int tauMax = Math.min(window - 2, (int) (SAMPLE_RATE / MIN_FREQUENCY));
		if (tauMax <= tauMin) {
			return -1;
		}
		double[] d = new double[tauMax + 2];
		for (int tau = 1; tau <= tauMax + 1; tau++) {
			double sum = 0;
			for (int j = 0; j < window; j++) {
				double delta = x[j] - x[j + tau];
				sum += delta * delta;
			}
			d[tau] = sum;
		}
		double[] normalised = new double[tauMax + 2];
		double running = 0;
		for (int tau = 1; tau <= tauMax + 1; tau++) {
			running += d[tau];
			normalised[tau] = running == 0 ? 1 : d[tau] * tau / running;
		}
		for (int tau = tauMin; tau <= tauMax; tau++) {
			if (normalised[tau] < THRESHOLD) {
				while (tau < tauMax && normalised[tau + 1] < normalised[tau]) {
					tau++;
				}
				double a = d[tau - 1], b = d[tau], c = d[tau + 1];
				double curve = a - 2 * b + c;
				double period = curve == 0 ? tau : tau + (a - c) / (2 * curve);
				return SAMPLE_RATE / period;
			}
		}
		return -1;
	}
}
