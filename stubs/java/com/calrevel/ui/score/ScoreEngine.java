/*
 * A stand-in for the native score engine behind JniScoreManager (libJellyscorepp, drawing with
 * libskia_android), not the real library: a plain renderer that lets the code run. It takes the
 * text of each track it is given (Track content: one score line per text line, notes separated by
 * spaces, "|" for bar lines), lays the selected tracks out line by line for the view width, zoom
 * and tab/staff type, draws the lines as plain text and, while playing, ticks through the notes of
 * each line at the tempo through EventTimer, reporting ticks, progress and the end as the native
 * player did. It makes no sound. The JNI methods of JniScoreManager and EventTimer.onTimeout call
 * the static methods here with the calling object and the key (JniScoreManager.idThis) that
 * selects the engine, as JNI functions get their object and arguments.
 */
package com.calrevel.ui.score;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import com.calrevel.audio.PitchDetector;
import com.calrevel.utils.EventTimer;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ScoreEngine {

	static final int DEFAULT_TEMPO = 120;
	static final int MIN_TEMPO = 20;
	/** Text size at zoom 1, in pixels. */
	static final float TEXT_SIZE = 16f;
	/** Advance of one character of the monospace text, as a part of the text size. */
	static final float CHAR_WIDTH = 0.6f;
	/** Height of one row (one track drawn as staff or as tab), as a multiple of the text size. */
	static final float ROW_HEIGHT = 1.6f;
	/** The seek bar's scale: onProgressUpdated and onProgressViewTouch go from 0 to this. */
	static final int PROGRESS_MAX = 1000;

	private static final Map<Integer, ScoreEngine> ENGINES = new ConcurrentHashMap<>();

	/** One row of a line: a track's text, drawn as staff (plain) or as tab (on a dashed string). */
	static final class Row {
		final String text;
		final boolean tab;

		Row(String text, boolean tab) {
			this.text = text;
			this.tab = tab;
		}
	}

	/** A note of the player: its line and its characters in that line's text. */
	static final class Tick {
		final int line;
		final int start;
		final int end;
		final String note;

		Tick(int line, int start, int end, String note) {
			this.line = line;
			this.start = start;
			this.end = end;
			this.note = note;
		}
	}

	static final class Line {
		final List<Row> rows = new ArrayList<>();
		int height;
	}

	JniScoreManager manager;
	String[] texts = new String[0];
	List<List<String>> parsed;
	int tempo = DEFAULT_TEMPO;

	final List<Line> lines = new ArrayList<>();
	final List<Tick> ticks = new ArrayList<>();
	float textSize = TEXT_SIZE;
	int rowHeight;
	int margin;

	boolean playing;
	int tick;
	EventTimer timer;
	int instrumentType;

	private ScoreEngine() {
	}

	static ScoreEngine engine(JniScoreManager manager, int key) {
		ScoreEngine engine = ENGINES.get(key);
		if (engine == null) {
			engine = new ScoreEngine();
			ScoreEngine known = ENGINES.putIfAbsent(key, engine);
			if (known != null) {
				engine = known;
			}
		}
		engine.manager = manager;
		return engine;
	}

	// region the draw thread and the engine's life

	static void attachThread(JniScoreManager manager, int key) {
		// A Java thread needs no attaching: the engine is made ready for the key.
		engine(manager, key);
	}

	static void detachThread(JniScoreManager manager, int key) {
	}

	static String getAbi(JniScoreManager manager) {
		return System.getProperty("os.arch");
	}

	static void setAssetManager(JniScoreManager manager, Object assets, int key) {
		// The sound banks in the assets are for the sound, which the stand-in does not make.
		engine(manager, key);
	}

	static void destroy(JniScoreManager manager, int key) {
		ScoreEngine engine = ENGINES.remove(key);
		if (engine != null) {
			synchronized (engine) {
				engine.playing = false;
				if (engine.timer != null) {
					engine.timer.emptyQueue();
				}
			}
		}
	}

	// endregion

	// region score, parse and layout

	static void initScore(JniScoreManager manager, Object[] trackNoteMaps, Object[] soundFont, int[] midiProgram,
			int[] velocity, int key) {
		ScoreEngine engine = engine(manager, key);
		synchronized (engine) {
			engine.texts = new String[trackNoteMaps.length];
			for (int i = 0; i < trackNoteMaps.length; i++) {
				engine.texts[i] = trackNoteMaps[i] == null ? "" : trackNoteMaps[i].toString();
			}
			engine.parsed = null;
			engine.lines.clear();
			engine.ticks.clear();
			engine.tick = 0;
		}
	}

	/**
	 * Splits each track into its non-blank lines, then reports the tempo and has the sound banks
	 * of the tracks' programs loaded, as the native parser did.
	 */
	static void parseFromNative(JniScoreManager manager, int key) {
		ScoreEngine engine = engine(manager, key);
		int tempo;
		synchronized (engine) {
			List<List<String>> parsed = new ArrayList<>();
			for (String text : engine.texts) {
				List<String> trackLines = new ArrayList<>();
				for (String line : text.split("\r?\n")) {
					if (!line.trim().isEmpty()) {
						trackLines.add(line.trim().replaceAll("\\s+", " "));
					}
				}
				parsed.add(trackLines);
			}
			engine.parsed = parsed;
			tempo = engine.tempo;
		}
		manager.onTempoInitialized(tempo);
		manager.startProcessSoundFontFromThread();
	}

	static void startProcessProgramsNative(JniScoreManager manager, String soundFont, int[] idMidi, int key) {
		// No sound, so no programs to load from the sound font.
	}

	static void startProcessSoundFontNative(JniScoreManager manager, Object[] banks, int key) {
	}

	/**
	 * Lays the selected tracks out for the width: each text line is wrapped at whole notes to the
	 * characters that fit at this zoom, and every piece becomes a line holding one row per
	 * selected track and kind (staff and tab for TYPE_BOTH, one of them otherwise). The player's
	 * ticks are the notes of the first selected track that has text on the line.
	 */
	static void prepareDrawFromNative(JniScoreManager manager, int viewWidth, float zoom, int tabStaffType,
			int[] indexes, int key) {
		ScoreEngine engine = engine(manager, key);
		int[] heights;
		synchronized (engine) {
			engine.textSize = TEXT_SIZE * zoom;
			float charWidth = engine.textSize * CHAR_WIDTH;
			engine.rowHeight = Math.round(engine.textSize * ROW_HEIGHT);
			engine.margin = Math.round(charWidth);
			int columns = Math.max(8, (int) ((viewWidth - 2 * engine.margin) / charWidth));
			boolean[] kinds = tabStaffType == JniScoreManager.TYPE_TAB_ONLY ? new boolean[]{true}
					: tabStaffType == JniScoreManager.TYPE_STAFF_ONLY ? new boolean[]{false} : new boolean[]{false, true};
			engine.lines.clear();
			engine.ticks.clear();
			int count = 0;
			if (engine.parsed != null) {
				for (int index : indexes) {
					count = Math.max(count, engine.parsed.get(index).size());
				}
			}
			for (int j = 0; j < count; j++) {
				List<List<String>> pieces = new ArrayList<>();
				int pieceCount = 0;
				for (int index : indexes) {
					List<String> trackLines = engine.parsed.get(index);
					List<String> wrapped = wrap(j < trackLines.size() ? trackLines.get(j) : "", columns);
					pieces.add(wrapped);
					pieceCount = Math.max(pieceCount, wrapped.size());
				}
				for (int p = 0; p < pieceCount; p++) {
					Line line = new Line();
					String beat = null;
					for (List<String> wrapped : pieces) {
						String text = p < wrapped.size() ? wrapped.get(p) : "";
						if (beat == null && !text.isEmpty()) {
							beat = text;
						}
						for (boolean tab : kinds) {
							line.rows.add(new Row(text, tab));
						}
					}
					line.height = line.rows.size() * engine.rowHeight + engine.rowHeight / 2;
					engine.lines.add(line);
					if (beat != null) {
						engine.addTicks(engine.lines.size() - 1, beat);
					}
				}
			}
			engine.tick = Math.min(engine.tick, Math.max(0, engine.ticks.size() - 1));
			heights = new int[engine.lines.size()];
			for (int i = 0; i < heights.length; i++) {
				heights[i] = engine.lines.get(i).height;
			}
		}
		manager.onNativePrepareFinish(heights);
	}

	/** Whole notes, joined by single spaces, up to columns characters a piece (a longer note alone). */
	static List<String> wrap(String text, int columns) {
		List<String> pieces = new ArrayList<>();
		StringBuilder piece = new StringBuilder();
		for (String token : text.split(" ")) {
			if (token.isEmpty()) {
				continue;
			}
			if (piece.length() > 0 && piece.length() + 1 + token.length() > columns) {
				pieces.add(piece.toString());
				piece.setLength(0);
			}
			if (piece.length() > 0) {
				piece.append(' ');
			}
			piece.append(token);
		}
		if (piece.length() > 0) {
			pieces.add(piece.toString());
		}
		return pieces;
	}

	private void addTicks(int line, String text) {
		int start = 0;
		for (String token : text.split(" ")) {
			if (!token.equals("|")) {
				ticks.add(new Tick(line, start, start + token.length(), token));
			}
			start += token.length() + 1;
		}
	}

	// endregion

	// region drawing

	static void drawLineFromNative(JniScoreManager manager, Object bitmap, int pos, int key) {
		ScoreEngine engine = engine(manager, key);
		synchronized (engine) {
			if (pos < 0 || pos >= engine.lines.size()) {
				return;
			}
			Canvas canvas = new Canvas((Bitmap) bitmap);
			canvas.drawColor(Color.WHITE);
			Paint paint = engine.paint(Color.BLACK);
			float charWidth = engine.textSize * CHAR_WIDTH;
			int top = engine.rowHeight / 4;
			for (Row row : engine.lines.get(pos).rows) {
				float baseline = top + engine.rowHeight * 0.7f;
				if (row.tab) {
					Paint string = engine.paint(Color.GRAY);
					float middle = baseline - engine.textSize * 0.3f;
					canvas.drawLine(engine.margin, middle, engine.margin + row.text.length() * charWidth, middle, string);
				}
				// Note by note at its character position, so the ticks fall on the notes whatever the font.
				int start = 0;
				for (String token : row.text.split(" ")) {
					canvas.drawText(token, engine.margin + start * charWidth, baseline, paint);
					start += token.length() + 1;
				}
				top += engine.rowHeight;
			}
		}
	}

	/**
	 * The instrument panel: a fretboard (type 1), a keyboard (type 2) or the tuner's frame (type
	 * 3), drawn plainly over the whole bitmap.
	 */
	static void drawInstrument(JniScoreManager manager, Object bitmap, int key, int h, int velocityMode, int staffline,
			boolean scale) {
		ScoreEngine engine = engine(manager, key);
		synchronized (engine) {
			engine.instrumentType = velocityMode;
		}
		Bitmap target = (Bitmap) bitmap;
		Canvas canvas = new Canvas(target);
		canvas.drawColor(Color.WHITE);
		Paint paint = engine.paint(Color.DKGRAY);
		int w = target.getWidth();
		switch (velocityMode) {
			case 1:
				for (int string = 1; string <= 6; string++) {
					canvas.drawLine(0, h * string / 7f, w, h * string / 7f, paint);
				}
				for (int fret = 0; fret <= 12; fret++) {
					canvas.drawLine(w * fret / 12f, h / 7f, w * fret / 12f, h * 6 / 7f, paint);
				}
				break;
			case 2:
				for (int white = 0; white <= 14; white++) {
					canvas.drawLine(w * white / 14f, 0, w * white / 14f, h, paint);
				}
				for (int white = 0; white < 14; white++) {
					if (white % 7 != 2 && white % 7 != 6) {
						canvas.drawRect(w * (white + 0.7f) / 14f, 0, w * (white + 1.3f) / 14f, h * 0.6f, paint);
					}
				}
				break;
			case 3:
				canvas.drawLine(w / 2f, 0, w / 2f, h, paint);
				break;
			default:
				break;
		}
	}

	/**
	 * The note of the moment, centred: the tuner's last note in the tuner panel, the note under
	 * the player's tick otherwise.
	 */
	static void drawNotes(JniScoreManager manager, Object bitmap, int key) {
		ScoreEngine engine = engine(manager, key);
		String note;
		synchronized (engine) {
			if (engine.instrumentType == 3) {
				note = PitchDetector.lastNote();
			} else {
				note = engine.ticks.isEmpty() ? null : engine.ticks.get(engine.tick).note;
			}
		}
		if (note != null) {
			Bitmap target = (Bitmap) bitmap;
			Paint paint = engine.paint(Color.BLACK);
			paint.setTextAlign(Paint.Align.CENTER);
			new Canvas(target).drawText(note, target.getWidth() / 2f, target.getHeight() / 2f, paint);
		}
	}

	static void removeInstru(JniScoreManager manager, int key) {
		ScoreEngine engine = engine(manager, key);
		synchronized (engine) {
			engine.instrumentType = 0;
		}
	}

	static void tapOnInstrumentView(JniScoreManager manager, float x, float y, int key) {
		// The plain panels have nothing to press.
	}

	private Paint paint(int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(textSize);
		return paint;
	}

	// endregion

	// region player (main thread)

	/** Toggles the player; 1 when it plays afterwards. A score without notes does not play. */
	static int startNativePlayer(JniScoreManager manager, int key) {
		ScoreEngine engine = engine(manager, key);
		synchronized (engine) {
			if (engine.playing || engine.ticks.isEmpty()) {
				engine.playing = false;
				if (engine.timer != null) {
					engine.timer.emptyQueue();
				}
				return 0;
			}
			engine.playing = true;
			if (engine.timer == null) {
				engine.timer = newTimer(key);
			}
			engine.timer.scheduleTask(engine.beat());
		}
		engine.show(manager);
		return 1;
	}

	/** The next tick, on the main thread; at the last note the player stops and rewinds. */
	public static int onTimeout(EventTimer timer, int key) {
		ScoreEngine engine = ENGINES.get(key);
		if (engine == null) {
			return 0;
		}
		JniScoreManager manager;
		boolean ended = false;
		synchronized (engine) {
			if (!engine.playing) {
				return 0;
			}
			manager = engine.manager;
			if (engine.tick + 1 >= engine.ticks.size()) {
				engine.playing = false;
				engine.tick = 0;
				ended = true;
			} else {
				engine.tick++;
				engine.timer.scheduleTask(engine.beat());
			}
		}
		if (ended) {
			manager.onProgressUpdated(PROGRESS_MAX);
			manager.onPlayerStopCallback();
			return 0;
		}
		engine.show(manager);
		return 1;
	}

	static int checkPlayer(JniScoreManager manager, int key) {
		ScoreEngine engine = engine(manager, key);
		engine.show(manager);
		synchronized (engine) {
			return engine.playing ? 1 : 0;
		}
	}

	static void back(JniScoreManager manager, int key) {
		ScoreEngine engine = engine(manager, key);
		synchronized (engine) {
			engine.tick = 0;
		}
		engine.show(manager);
	}

	/** Moves the tick; the row change is reported on the main thread after the call returns, as a tick's is. */
	static void onProgressViewTouch(final JniScoreManager manager, int progress, int key) {
		final ScoreEngine engine = engine(manager, key);
		synchronized (engine) {
			int size = engine.ticks.size();
			engine.tick = Math.max(0, Math.min(size - 1, progress * size / PROGRESS_MAX));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				engine.show(manager);
			}
		});
	}

	/** Moves the tick to the note of the tapped line under x, or the nearest one. */
	static void tapOnScoreView(JniScoreManager manager, int x, int y, int line, int key) {
		ScoreEngine engine = engine(manager, key);
		synchronized (engine) {
			float charWidth = engine.textSize * CHAR_WIDTH;
			int best = -1;
			float bestDistance = Float.MAX_VALUE;
			for (int i = 0; i < engine.ticks.size(); i++) {
				Tick t = engine.ticks.get(i);
				if (t.line == line) {
					float centre = engine.margin + (t.start + t.end) / 2f * charWidth;
					float distance = Math.abs(centre - x);
					if (distance < bestDistance) {
						best = i;
						bestDistance = distance;
					}
				}
			}
			if (best < 0) {
				return;
			}
			engine.tick = best;
		}
		engine.show(manager);
	}

	static void changeTempo(JniScoreManager manager, int bpm, int key) {
		ScoreEngine engine = engine(manager, key);
		synchronized (engine) {
			engine.tempo = Math.max(MIN_TEMPO, bpm);
		}
	}

	// Volume, mute and solo set the sound of a track, which the stand-in does not make.

	static void changeVolume(JniScoreManager manager, int vol, int track, int key) {
	}

	static void mute(JniScoreManager manager, int track, boolean mute, int key) {
	}

	static void solo(JniScoreManager manager, int track, boolean solo, int key) {
	}

	/** One beat at the tempo, in milliseconds: each note lasts a beat. */
	private int beat() {
		return 60000 / tempo;
	}

	/** Highlights the current tick over its note and reports the progress. */
	private void show(JniScoreManager manager) {
		Tick t;
		int progress;
		float startX;
		float endX;
		int height;
		boolean notes;
		synchronized (this) {
			if (ticks.isEmpty()) {
				return;
			}
			t = ticks.get(tick);
			progress = tick * PROGRESS_MAX / ticks.size();
			startX = margin + t.start * textSize * CHAR_WIDTH;
			endX = margin + t.end * textSize * CHAR_WIDTH;
			height = lines.get(t.line).height;
			notes = instrumentType != 0;
		}
		manager.highlightTick(startX, endX, 0, height, t.line);
		manager.onProgressUpdated(progress);
		if (notes) {
			manager.refreshNoteView();
		}
	}

	/** EventTimer's constructor is the native side's, as JNI builds it. */
	private static EventTimer newTimer(int key) {
		try {
			Constructor<EventTimer> constructor = EventTimer.class.getDeclaredConstructor();
			constructor.setAccessible(true);
			EventTimer timer = constructor.newInstance();
			timer.setPointer(key);
			return timer;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	// endregion
}
