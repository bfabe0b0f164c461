/*
 * Connects the score screen to the native chords engine, which parses score text into chord lines
 * and plays chords; the class also tracks timing for a score. The constructor starts audio setup
 * on a one-off thread and starts a HandlerThread that plays the chords queued by playChord.
 * loadChords parses on a new worker thread and hands the decoded ReadableChord to the listener on
 * the main thread. setScore must come before loadChords and setPitchOffset, because both read
 * score and its id. The pitch offset is saved per score id in SharedPreferences.
 */
package com.calrevel.ui.score;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calrevel.R;
import com.calrevel.model.Chord;
import com.calrevel.model.ReadableChord;
import com.calrevel.model.Score;
import com.calrevel.utils.ErrorReporter;

import java.io.UnsupportedEncodingException;

/**
 * Runs the native chords parser and native audio. The engine's calls go to ChordsEngine, the
 * stand-in for libJellyscorepp (stubs/java).
 */
public class JniChordsManager {

    /**
     * Passed to parse as the instrument type; when it is 2, playChord sends 0 instead of 24 as the
     * midiSound value.
     */
    int soundType = 0;
    Context context;
    HandlerThread soundThread;
    Handler soundHandler;
    private long scoreStartTime;
    Score score;
    /**
     * Average glyph width of the score text, set by measureCharWidth and used to size lines for
     * parse.
     */
    float charWidth;

    private byte[] parse(String score, int linesHint, int pitchOffset, int instrumentType) { return ChordsEngine.parse(this, score, linesHint, pitchOffset, instrumentType); }

    private void initAudio(AssetManager assetManager, String fileDir, int[] initValues, int instrument) { ChordsEngine.initAudio(this, assetManager, fileDir, initValues, instrument); }

    private void nativePlayNotes(int initValue, String noteName, String fingering) { ChordsEngine.nativePlayNotes(this, initValue, noteName, fingering); }

    Handler mainHandler;

    SharedPreferences preferences;

    int pitchOffset;

    public interface ChordsReadyListener {
        void onChordsReady(ReadableChord chords);
    }

    public void setScore(Score score) {
        ErrorReporter.log("sheet music", score.getId());
        this.score = score;
        // Restores the pitch offset saved for this score id, or 0 if none was saved.
        this.pitchOffset = preferences.getInt(score.getId() + "-pitch", 0);
        // Starting point for getElapsedSeconds.
        scoreStartTime = System.currentTimeMillis();
    }

    public void stopSoundThread() {
        // Drops queued chord plays; quitSafely, on API 18 and up, still runs messages that are
        // already due, while quit on older versions discards them.
        soundHandler.removeMessages(1);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            soundThread.quitSafely();
        } else {
            soundThread.quit();
        }
    }

    public void playChord(Chord notes) {
        Message m = soundHandler.obtainMessage(1);
        Bundle data = new Bundle();
        // midiSound is 0 when soundType is 2 and 24 otherwise, the same two values passed to
        // initAudio.
        data.putInt("midiSound", this.getSoundType() == 2 ? 0 : 24);
        data.putParcelable("notes", notes);
        m.setData(data);
        soundHandler.sendMessage(m);
    }

    long sessionStart;
    long sessionTotal;

    private long pauseStart;
    private long pausedTotal;

    public JniChordsManager(final Context context) {
        this.context = context;

        preferences = context.getSharedPreferences("chordsManager", 32768);
        mainHandler = new Handler(Looper.getMainLooper());

        Thread soundInitThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Audio setup runs on its own thread, with init values 0 and 24 and instrument 0.
                initAudio(context.getAssets(), context.getFilesDir().getAbsolutePath(), new int[] {0, 24}, 0);
            }
        });
        soundInitThread.start();

        soundThread = new HandlerThread("soundThread", Thread.NORM_PRIORITY);
        soundThread.start();
        soundHandler = new Handler(soundThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only messages with what 1 are handled; each plays the chord's name with its
                // diagram on the sound thread, or with an empty string when it has no diagram.
                if(msg.what != 1) return false;
                Bundle data = msg.getData();
                Chord notes = data.getParcelable("notes");

                nativePlayNotes(data.getInt("midiSound", 0), notes.getName(), notes.getDiagram() != null ? notes.getDiagram() : "");
                return true;
            }
        });
    }

    private void measureCharWidth(TextView chordsView) {
        // Averages the width of each character over the whole score text, using the view's paint.
        // Example: widths of 10, 12 and 14 px give 12 px.
        float charWidth = 0;
        for (int i = 0; i < score.getContent().length(); i++) {
            String temp = score.getContent().substring(i, i + 1);
            charWidth += chordsView.getPaint().measureText(temp, 0, 1);
        }
        this.charWidth = charWidth / score.getContent().length();
    }

    public void loadChords(final TextView chordsView, final ChordsReadyListener listener) {
        this.listener = listener;
        measureCharWidth(chordsView);
        // Number of characters that fit on one line, with 15% to spare. Example: 1080 px wide at
        // 12 px per character gives 1080 / 13.8 = 78.
        final int linesHint = (int) (chordsView.getWidth() / (charWidth * 1.15f));
        // A zero view width, as before layout, gives 0; the listener then gets null instead of a
        // parse result.
        if(linesHint <= 0) {
            notifyListener(null);
        } else {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Double quotes are removed before the text goes to the native parser.
                    String score = JniChordsManager.this.score.getContent().replace("\"", "");
                    byte[] parsed = parse(score, linesHint, pitchOffset, soundType);
                    Gson chordsGson = new Gson();
                    String chordsText = null;
                    try{
                        // The parser returns UTF-8 bytes of JSON, which are decoded and then
                        // mapped onto ReadableChord by Gson.
                        chordsText = new String(parsed, "UTF-8");
                    } catch(UnsupportedEncodingException e) {
                        // Both decoding and mapping failures give the listener a ReadableChord
                        // holding the parsing-error string; only the mapping failure is logged.
                        ReadableChord chords = new ReadableChord(context.getString(R.string.Error_occured_during_lyrics_parsing));
                        notifyListener(chords);
                        return;
                    }
                    try{
                        ReadableChord chords = chordsGson.fromJson(chordsText, ReadableChord.class);
                        notifyListener(chords);
                    } catch (Exception e) {
                        ErrorReporter.logException(e);
                        ReadableChord chords = new ReadableChord(context.getString(R.string.Error_occured_during_lyrics_parsing));
                        notifyListener(chords);
                    }
                }
            });
            t.start();
        }
    }

    ChordsReadyListener listener;

    /**
     * Posts to the main looper, so the listener runs on the UI thread whichever thread calls this;
     * with no listener, nothing is posted.
     */
    private void notifyListener(final ReadableChord chords) {
        if(listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onChordsReady(chords);
                }
            });
        }
    }

    public void pausePlayback() {
        // Calling this again while paused restarts the pause from now.
        pauseStart = System.currentTimeMillis();
    }

    public void resumePlayback() {
        // pauseStart 0 means not paused, so a second resume adds nothing.
        if(pauseStart > 0) {
            pausedTotal += System.currentTimeMillis() - pauseStart;
            pauseStart = 0;
        }
    }

    public int getPausedSeconds() {
        return (int) (pausedTotal / 1000);
    }

    public void startTimer() {
        sessionStart = System.currentTimeMillis();
    }

    public void stopTimer() {
        // sessionStart 0 means no session is running; each start and stop pair adds its span to
        // sessionTotal.
        if(sessionStart > 0) {
            sessionTotal += System.currentTimeMillis() - sessionStart;
            sessionStart = 0;
        }
    }

    public int getElapsedSeconds() {
        // Wall time since setScore, pauses included, and 0 before any score is set; the
        // millisecond difference is cast to int before it is divided by 1000.
        return scoreStartTime == 0 ? 0 : (int)(System.currentTimeMillis() - scoreStartTime) / 1000;
    }

    public int getSoundType() {
        return soundType;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
    }

    public float getCharWidth() {
        return charWidth;
    }

    public void setPitchOffset(int pitchOffset) {
        this.pitchOffset = pitchOffset;
        // Saved under the score id plus -pitch, the key that setScore reads back.
        preferences.edit().putInt(score.getId() + "-pitch", pitchOffset).apply();
    }

    public int getPitchOffset() {
        return pitchOffset;
    }
}
