/*
 * A stand-in for the native chord engine behind JniChordsManager (the chord parser and chord sound
 * of libJellyscorepp), not the real library: a plain engine that lets the code run. It reads a
 * chords sheet written with inline chords ("[C]Glass on the [G]water"; a line "{c: Chorus}" names
 * the section of the next line), wraps its lines to the characters that fit, transposes every
 * chord by the pitch offset and gives each chord a diagram for the instrument: frets and fingers
 * for the guitar (type 0, six strings) or the ukulele (type 1, four strings), searched on the
 * fretboard with a few other positions as alternatives, or the keys for the piano (type 2). The
 * result is the JSON that ReadableChord reads. The sound is a short synthesised chord written to an
 * AudioTrack. The JNI methods of JniChordsManager call the static methods here with the calling
 * object, as JNI functions get their object and arguments.
 */
package com.calrevel.ui.score;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChordsEngine {

	static final int GUITAR = 0;
	static final int UKULELE = 1;
	static final int PIANO = 2;

	/** Open strings as MIDI notes, lowest string first. */
	static final int[] GUITAR_TUNING = {40, 45, 50, 55, 59, 64};
	static final int[] UKULELE_TUNING = {67, 60, 64, 69};

	/** Diagrams write one character per fret: frets above 9 are not used. */
	static final int MAX_FRET = 9;
	/** Frets a hand reaches from its position. */
	static final int SPAN = 3;
	static final int ALTERNATIVES = 3;

	static final int SAMPLE_RATE = 22050;
	static final float SOUND_SECONDS = 1.5f;
	/** Delay between two strings of a strummed chord. */
	static final float STRUM_SECONDS = 0.03f;

	static final String[] SHARPS = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
	static final String[] FLATS = {"C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B"};

	static final Pattern CHORD = Pattern.compile("([A-G])([#b]?)([^/]*)(?:/([A-G])([#b]?))?");
	static final Pattern INLINE = Pattern.compile("\\[([^\\]]*)\\]");
	static final Pattern DIRECTIVE = Pattern.compile("^\\s*\\{\\s*(?:[a-z_]+\\s*:)?\\s*([^}]*)\\}\\s*$");

	/** Intervals of each chord quality; the first ones listed are needed in a voicing, the rest may be left out. */
	static final Map<String, int[]> QUALITIES = new HashMap<>();
	static final Map<String, Integer> REQUIRED = new HashMap<>();

	static {
		quality(3, new int[]{0, 4, 7}, "", "maj", "M");
		quality(3, new int[]{0, 3, 7}, "m", "min", "-");
		quality(3, new int[]{0, 4, 10, 7}, "7", "dom7");
		quality(3, new int[]{0, 4, 11, 7}, "maj7", "M7", "Maj7");
		quality(3, new int[]{0, 3, 10, 7}, "m7", "min7", "-7");
		quality(4, new int[]{0, 4, 7, 9}, "6");
		quality(4, new int[]{0, 3, 7, 9}, "m6");
		quality(3, new int[]{0, 3, 6}, "dim", "o");
		quality(4, new int[]{0, 3, 6, 9}, "dim7", "o7");
		quality(4, new int[]{0, 3, 6, 10}, "m7b5");
		quality(3, new int[]{0, 4, 8}, "aug", "+");
		quality(3, new int[]{0, 2, 7}, "sus2");
		quality(3, new int[]{0, 5, 7}, "sus4", "sus");
		quality(3, new int[]{0, 5, 10, 7}, "7sus4");
		quality(2, new int[]{0, 7}, "5");
		quality(3, new int[]{0, 4, 2, 7}, "add9");
		quality(4, new int[]{0, 4, 10, 14, 7}, "9");
	}

	private static void quality(int required, int[] intervals, String... names) {
		for (String name : names) {
			QUALITIES.put(name, intervals);
			REQUIRED.put(name, required);
		}
	}

	private ChordsEngine() {
	}

	// region parse

	/**
	 * Reads the sheet line by line and returns the JSON of a ReadableChord in UTF-8: "chords" the
	 * different chords in order of appearance, "lines" each wrapped line with its section, its
	 * lyrics and its chords at their character positions.
	 */
	static byte[] parse(JniChordsManager manager, String score, int linesHint, int pitchOffset, int instrumentType) {
		Map<String, JsonObject> chords = new LinkedHashMap<>();
		JsonArray lines = new JsonArray();
		String section = null;
		for (String text : score.split("\r?\n", -1)) {
			Matcher directive = DIRECTIVE.matcher(text);
			if (directive.matches()) {
				section = directive.group(1).trim();
				continue;
			}
			StringBuilder lyrics = new StringBuilder();
			List<String> names = new ArrayList<>();
			List<Integer> positions = new ArrayList<>();
			Matcher inline = INLINE.matcher(text);
			int last = 0;
			while (inline.find()) {
				lyrics.append(text, last, inline.start());
				names.add(transpose(inline.group(1).trim(), pitchOffset));
				positions.add(lyrics.length());
				last = inline.end();
			}
			lyrics.append(text.substring(last));

			// Wraps at the last space that fits; a chord goes with the piece its position falls in.
			String rest = lyrics.toString();
			int offset = 0;
			int next = 0;
			do {
				int cut = rest.length();
				if (linesHint > 0 && rest.length() > linesHint) {
					int space = rest.lastIndexOf(' ', linesHint);
					cut = space > 0 ? space : linesHint;
				}
				JsonObject line = new JsonObject();
				if (section != null) {
					line.addProperty("s", section);
					section = null;
				}
				line.addProperty("l", rest.substring(0, cut));
				JsonArray lineChords = new JsonArray();
				boolean lastPiece = cut >= rest.length();
				while (next < names.size() && (lastPiece || positions.get(next) - offset < cut)) {
					JsonObject chord = chords.get(names.get(next));
					if (chord == null) {
						chord = chord(names.get(next), instrumentType);
						chords.put(names.get(next), chord);
					}
					JsonObject placed = new JsonObject();
					for (Map.Entry<String, JsonElement> entry : chord.entrySet()) {
						placed.add(entry.getKey(), entry.getValue());
					}
					placed.addProperty("p", Math.max(0, positions.get(next) - offset));
					lineChords.add(placed);
					next++;
				}
				line.add("chords", lineChords);
				lines.add(line);
				int skip = cut < rest.length() && rest.charAt(cut) == ' ' ? 1 : 0;
				offset += cut + skip;
				rest = rest.substring(Math.min(rest.length(), cut + skip));
			} while (!rest.isEmpty());
		}
		JsonObject readable = new JsonObject();
		JsonArray list = new JsonArray();
		for (JsonObject chord : chords.values()) {
			list.add(chord);
		}
		readable.add("chords", list);
		readable.add("lines", lines);
		return readable.toString().getBytes(Charset.forName("UTF-8"));
	}

	/**
	 * Moves the root and the bass by offset semitones, written with flats when the root was, with
	 * sharps otherwise. A name that is no chord stays as it is.
	 */
	static String transpose(String name, int offset) {
		Matcher m = CHORD.matcher(name);
		if (offset == 0 || !m.matches()) {
			return name;
		}
		String[] names = "b".equals(m.group(2)) ? FLATS : SHARPS;
		String out = names[Math.floorMod(pitchClass(m.group(1), m.group(2)) + offset, 12)] + m.group(3);
		if (m.group(4) != null) {
			out += "/" + names[Math.floorMod(pitchClass(m.group(4), m.group(5)) + offset, 12)];
		}
		return out;
	}

	static int pitchClass(String letter, String accidental) {
		int pc = Arrays.asList(SHARPS).indexOf(letter);
		if ("#".equals(accidental)) {
			pc++;
		} else if ("b".equals(accidental)) {
			pc--;
		}
		return Math.floorMod(pc, 12);
	}

	/** One chord of the JSON: its name and, for a chord the engine knows, its diagram or keys. */
	static JsonObject chord(String name, int instrumentType) {
		JsonObject chord = new JsonObject();
		chord.addProperty("n", name);
		Matcher m = CHORD.matcher(name);
		if (!m.matches() || !QUALITIES.containsKey(m.group(3))) {
			return chord;
		}
		int root = pitchClass(m.group(1), m.group(2));
		int bass = m.group(4) != null ? pitchClass(m.group(4), m.group(5)) : root;
		int[] intervals = QUALITIES.get(m.group(3));
		int required = REQUIRED.get(m.group(3));
		if (instrumentType == PIANO) {
			JsonArray keys = new JsonArray();
			for (int interval : intervals) {
				int key = root + interval;
				keys.add(new JsonPrimitive(key > 23 ? key - 12 : key));
			}
			chord.add("piano", keys);
			return chord;
		}
		List<String> diagrams = voicings(instrumentType == UKULELE ? UKULELE_TUNING : GUITAR_TUNING,
				instrumentType != UKULELE, root, bass, intervals, required);
		if (!diagrams.isEmpty()) {
			chord.addProperty("d", diagrams.get(0));
			if (diagrams.size() > 1) {
				JsonArray others = new JsonArray();
				for (String other : diagrams.subList(1, diagrams.size())) {
					others.add(new JsonPrimitive(other));
				}
				chord.add("o", others);
			}
		}
		return chord;
	}

	// endregion

	// region fretboard

	/** A way to play the chord: one fret per string (-1 muted), with the fingers that hold it. */
	static final class Voicing {
		final int[] frets;
		final char[] fingers;
		final int sounding;
		final int fingerCount;
		final int position;

		Voicing(int[] frets, char[] fingers, int fingerCount) {
			this.frets = frets;
			this.fingers = fingers;
			this.fingerCount = fingerCount;
			int count = 0;
			int lowest = 0;
			for (int fret : frets) {
				if (fret >= 0) {
					count++;
				}
				if (fret > 0 && (lowest == 0 || fret < lowest)) {
					lowest = fret;
				}
			}
			this.sounding = count;
			this.position = lowest;
		}

		/** More strings, then fewer fingers, then lower on the neck. */
		boolean betterThan(Voicing other) {
			if (sounding != other.sounding) {
				return sounding > other.sounding;
			}
			if (fingerCount != other.fingerCount) {
				return fingerCount < other.fingerCount;
			}
			return position < other.position;
		}

		String diagram() {
			StringBuilder out = new StringBuilder();
			for (int fret : frets) {
				out.append(fret < 0 ? 'x' : (char) ('0' + fret));
			}
			return out.append('-').append(fingers).toString();
		}
	}

	/**
	 * The chord's diagrams, best first: the best voicing in the first position (open strings and
	 * frets 1 to 3) or else the lowest position that has one, then up to three voicings of other
	 * positions, each starting on its own fret, in the order of the neck.
	 */
	static List<String> voicings(int[] tuning, boolean bassLowest, int root, int bass, int[] intervals, int required) {
		List<Voicing> best = new ArrayList<>();
		for (int position = 0; position + SPAN <= MAX_FRET; position++) {
			best.add(search(tuning, bassLowest, position, root, bass, intervals, required));
		}
		List<String> out = new ArrayList<>();
		int primary = -1;
		for (int i = 0; i < best.size() && primary < 0; i++) {
			if (best.get(i) != null) {
				primary = i;
			}
		}
		if (primary < 0) {
			return out;
		}
		out.add(best.get(primary).diagram());
		List<Voicing> others = new ArrayList<>();
		for (int i = primary + 1; i < best.size(); i++) {
			if (best.get(i) != null && !best.get(i).diagram().equals(out.get(0))) {
				others.add(best.get(i));
			}
		}
		List<Voicing> chosen = new ArrayList<>();
		while (chosen.size() < ALTERNATIVES && !others.isEmpty()) {
			Voicing top = others.get(0);
			for (Voicing v : others) {
				if (v.betterThan(top)) {
					top = v;
				}
			}
			others.remove(top);
			chosen.add(top);
		}
		for (Voicing v : best) {
			if (chosen.contains(v)) {
				out.add(v.diagram());
			}
		}
		return out;
	}

	/**
	 * The best voicing at one position. Position 0 takes open strings and frets 1 to 3; position p
	 * takes frets p to p + 3 only and must use fret p. Every sounding note is in the chord, the
	 * needed notes are all there, muted strings (only where bassLowest: the guitar) are at most the
	 * two lowest and the two highest, the lowest note is the bass, and four fingers hold it.
	 */
	static Voicing search(int[] tuning, boolean bassLowest, int position, int root, int bass, int[] intervals,
			int required) {
		int strings = tuning.length;
		boolean[] inChord = new boolean[12];
		for (int interval : intervals) {
			inChord[(root + interval) % 12] = true;
		}
		List<List<Integer>> options = new ArrayList<>();
		for (int s = 0; s < strings; s++) {
			List<Integer> frets = new ArrayList<>();
			if (bassLowest && (s < 2 || s >= strings - 2)) {
				frets.add(-1);
			}
			if (position == 0 && inChord[tuning[s] % 12]) {
				frets.add(0);
			}
			for (int f = Math.max(1, position); f <= position + SPAN; f++) {
				if (inChord[(tuning[s] + f) % 12]) {
					frets.add(f);
				}
			}
			if (frets.isEmpty()) {
				return null;
			}
			options.add(frets);
		}
		int[] frets = new int[strings];
		Voicing[] best = new Voicing[1];
		walk(options, 0, frets, tuning, bassLowest, position, root, bass, intervals, required, best);
		return best[0];
	}

	private static void walk(List<List<Integer>> options, int s, int[] frets, int[] tuning, boolean bassLowest,
			int position, int root, int bass, int[] intervals, int required, Voicing[] best) {
		if (s == frets.length) {
			Voicing v = check(frets.clone(), tuning, bassLowest, position, root, bass, intervals, required);
			if (v != null && (best[0] == null || v.betterThan(best[0]))) {
				best[0] = v;
			}
			return;
		}
		for (int fret : options.get(s)) {
			// Muted strings are only the lowest or the highest ones: none between two that sound.
			if (fret >= 0 && s > 0 && frets[s - 1] < 0 && sounds(frets, s)) {
				continue;
			}
			frets[s] = fret;
			walk(options, s + 1, frets, tuning, bassLowest, position, root, bass, intervals, required, best);
		}
	}

	/** Whether a string below s sounds. */
	private static boolean sounds(int[] frets, int s) {
		for (int i = 0; i < s; i++) {
			if (frets[i] >= 0) {
				return true;
			}
		}
		return false;
	}

	static Voicing check(int[] frets, int[] tuning, boolean bassLowest, int position, int root, int bass,
			int[] intervals, int required) {
		boolean usesPosition = position == 0;
		int lowest = Integer.MAX_VALUE;
		boolean[] present = new boolean[12];
		for (int s = 0; s < frets.length; s++) {
			if (frets[s] < 0) {
				continue;
			}
			int note = tuning[s] + frets[s];
			present[note % 12] = true;
			lowest = Math.min(lowest, note);
			usesPosition |= frets[s] == position;
		}
		if (!usesPosition || lowest == Integer.MAX_VALUE) {
			return null;
		}
		for (int i = 0; i < required; i++) {
			if (!present[(root + intervals[i]) % 12]) {
				return null;
			}
		}
		if (bassLowest && (lowest % 12) != bass) {
			return null;
		}
		if (bass != root && !present[bass]) {
			return null;
		}
		return finger(frets);
	}

	/**
	 * Lays the fingers from the lowest fret up, one per fretted string. When that takes more than
	 * four, finger 1 bars the lowest fret over the strings from the first to the last that hold it
	 * (none of them open or muted) and the other notes take fingers 2 to 4. More is no voicing.
	 */
	static Voicing finger(int[] frets) {
		char[] fingers = new char[frets.length];
		int lowest = 0;
		int fretted = 0;
		for (int s = 0; s < frets.length; s++) {
			fingers[s] = frets[s] < 0 ? 'x' : '0';
			if (frets[s] > 0) {
				fretted++;
				if (lowest == 0 || frets[s] < lowest) {
					lowest = frets[s];
				}
			}
		}
		int finger = 1;
		if (fretted > 4) {
			int first = -1;
			int last = -1;
			for (int s = 0; s < frets.length; s++) {
				if (frets[s] == lowest) {
					if (first < 0) {
						first = s;
					}
					last = s;
				}
			}
			for (int s = first; s <= last; s++) {
				if (frets[s] < lowest) {
					return null;
				}
				if (frets[s] == lowest) {
					fingers[s] = '1';
				}
			}
			finger = 2;
		}
		for (int fret = lowest; fret <= lowest + SPAN; fret++) {
			for (int s = 0; s < frets.length; s++) {
				if (frets[s] == fret && fingers[s] == '0') {
					if (finger > 4) {
						return null;
					}
					fingers[s] = (char) ('0' + finger++);
				}
			}
		}
		return new Voicing(frets, fingers, finger - 1);
	}

	// endregion

	// region sound

	/**
	 * The native synthesiser loads its sound banks for the programs here; this one makes each
	 * sound itself when it is played, so there is nothing to load.
	 */
	static void initAudio(JniChordsManager manager, Object assetManager, String fileDir, int[] initValues, int instrument) {
	}

	/**
	 * Plays the chord: with program 0 (the piano) its notes from the name, all at once; with a
	 * string program the fretted strings of the fingering, strummed from the lowest.
	 */
	static void nativePlayNotes(JniChordsManager manager, int initValue, String noteName, String fingering) {
		List<Integer> notes = new ArrayList<>();
		float strum = 0;
		String frets = fingering.split("-")[0];
		if (initValue != 0 && !frets.isEmpty()) {
			int[] tuning = frets.length() == UKULELE_TUNING.length ? UKULELE_TUNING : GUITAR_TUNING;
			for (int s = 0; s < frets.length() && s < tuning.length; s++) {
				char c = frets.charAt(s);
				if (Character.isDigit(c)) {
					notes.add(tuning[s] + (c - '0'));
				}
			}
			strum = STRUM_SECONDS;
		} else {
			Matcher m = CHORD.matcher(noteName);
			if (m.matches() && QUALITIES.containsKey(m.group(3))) {
				int root = 60 + pitchClass(m.group(1), m.group(2));
				for (int interval : QUALITIES.get(m.group(3))) {
					notes.add(root + interval);
				}
			}
		}
		if (notes.isEmpty()) {
			return;
		}
		short[] samples = synthesise(notes, strum);
		int buffer = Math.max(samples.length * 2, AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT));
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, buffer, AudioTrack.MODE_STREAM);
		// Let go of the track once it has played to the end.
		track.setNotificationMarkerPosition(samples.length);
		track.setPlaybackPositionUpdateListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
			@Override
			public void onMarkerReached(AudioTrack played) {
				played.release();
			}

			@Override
			public void onPeriodicNotification(AudioTrack played) {
			}
		});
		track.play();
		track.write(samples, 0, samples.length);
	}

	/** Decaying sines, one per note, each starting strum seconds after the one before. */
	static short[] synthesise(List<Integer> notes, float strum) {
		short[] samples = new short[(int) (SAMPLE_RATE * SOUND_SECONDS)];
		for (int n = 0; n < notes.size(); n++) {
			double frequency = 440 * Math.pow(2, (notes.get(n) - 69) / 12.0);
			int start = (int) (n * strum * SAMPLE_RATE);
			for (int i = start; i < samples.length; i++) {
				double t = (i - start) / (double) SAMPLE_RATE;
				double value = Math.sin(2 * Math.PI * frequency * t) * Math.exp(-3 * t) / notes.size();
				samples[i] += (short) (value * Short.MAX_VALUE * 0.8);
			}
		}
		return samples;
	}

	// endregion
}
