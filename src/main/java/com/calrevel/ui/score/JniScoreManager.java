/*
 * Connects the score screens to ScoreEngine, passing idThis as the key on every engine call. A
 * "DrawThread" HandlerThread runs attach, parse, prepare-draw, line drawing and detach as queued
 * messages, in the order they were sent. setScore restores the saved track selection, staff type
 * and zoom from SharedPreferences, hands the tracks to the engine and queues a parse; prepareDraw
 * then queues layout, and onNativePrepareFinish hands line heights to the Listener on the main
 * thread. isPreparing drives the Espresso idling state, and release unregisters from the bus,
 * drops queued work, detaches, destroys and joins the sound-font thread.
 */
package com.calrevel.ui.score;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.test.espresso.IdlingResource;
import android.util.Log;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.DrawLineEvent;
import com.calrevel.bus.event.MuteTrackEvent;
import com.calrevel.bus.event.TickEvent;
import com.calrevel.model.Score;
import com.calrevel.model.Track;
import com.calrevel.ui.view.score.LineView;
import com.calrevel.utils.CrashlyticsUtil;
import com.calrevel.utils.EventTimer;
import com.calrevel.utils.UIUtils;
import com.calrevel.view.InstrumentView;
import com.calrevel.view.NoteView;
import com.squareup.otto.Subscribe;

import java.util.Calendar;

/**
 * Connects the score UI to the native score engine. Parse, prepare and line drawing run on the
 * "DrawThread" handler thread, and every native call is given idThis as its key. The engine's
 * calls go to ScoreEngine, the stand-in for libJellyscorepp and libskia_android (stubs/java).
 */
public class JniScoreManager implements Handler.Callback, IdlingResource, InstrumentView.InstrumentViewListener, NoteView.NoteViewListener {
    /**
     * Message codes handled by handleMessage on the draw thread; unknown codes make it return
     * false.
     */
    private static final int MSG_DRAW_LINE = 12;
    private static final int MSG_INIT = 13;
    private static final int MSG_RELEASE = 14;
    private static final int MSG_PREPARE_DRAW = 15;
    private static final int MSG_PARSE = 16;

    /**
     * Bundle keys that carry the prepare-draw arguments from prepareDrawAsync to the draw thread.
     */
    private static final String KEY_WIDTH = "width";
    private static final String KEY_ZOOM = "zoom";
    private static final String KEY_TYPE = "type";
    private static final String KEY_TRACK_INDEX = "tracks";

    /**
     * Static, so it is shared by every instance: once one manager starts sound-font loading, later
     * managers skip it until release resets the flag.
     */
    private static boolean isLoadedSF = false;

    public static final int INSTRUMENT_NONE = 0;
    public static final int INSTRUMENT_GUITAR = 1;
    public static final int INSTRUMENT_PIANO = 2;
    public static final int INSTRUMENT_FRET = 3;

    public static final int TYPE_BOTH = 0;
    public static final int TYPE_TAB_ONLY = 1;
    public static final int TYPE_STAFF_ONLY = 2;

    public static final int ZOOM_SMALL = 0;
    public static final int ZOOM_MEDIUM = 1;
    public static final int ZOOM_LARGE = 2;

    /**
     * One of the TYPE_* values; persisted per score under "<scoreId>-type".
     */
    int tabStaffType;
    int viewInstrumentType;
    int zoomType;
    /**
     * Scale passed to the engine: the ZOOM_* multiplier times the display density (see
     * setZoomType).
     */
    float zoom;
    /**
     * Width last given to prepareDraw or reload(int), reused by reload().
     */
    int viewWidth;

    Handler drawHandler;
    Handler uiHandler;
    HandlerThread drawHandlerThread;
    Context context;
    Score score;

    boolean isPlaying;
    /**
     * True from prepareDrawAsync until onNativePrepareFinish; isIdleNow reports its negation to
     * Espresso.
     */
    boolean isPreparing;

    Listener listener;
    IdlingResource.ResourceCallback resourceCallback;
    /**
     * Sound-font loading thread started by startProcessSoundFontFromThread; release joins it
     * before returning.
     */
    private Thread thread;

    long playScoreStartingTime;
    long prepareDrawStartingTime;
    /**
     * Key that ties every engine call to this manager; set once in init from the clock.
     */
    public int idThis;
    /**
     * Stays 0 until onTempoInitialized receives the first non-zero tempo.
     */
    int initialTempo;
    float density;
    SharedPreferences sharedPreferences;

    public JniScoreManager(Context context) {
        this.context = context;
        init();
    }

    private void attachThread(int key) { ScoreEngine.attachThread(this, key); }

    private void detachThread(int key) { ScoreEngine.detachThread(this, key); }

    private String getAbi() { return ScoreEngine.getAbi(this); }

    /**
     * Returns -1 when no staff type was saved for this score, which
     * getRelevantStaffTypeForThisScore treats as "choose from the tracks".
     */
    private int getPreferedStaffTypeForThisScore() {
        return sharedPreferences.getInt(score.getId() + "-type", -1);
    }

    private int getPreferedZoomTypeForThisScore() {
        // Default zoom without a saved value is ZOOM_MEDIUM on tablets and ZOOM_SMALL otherwise.
        return sharedPreferences.getInt(score.getId() + "-zoom", UIUtils.isTablet(context) ? ZOOM_MEDIUM : ZOOM_SMALL);
    }

    /**
     * Uses the saved type if any; otherwise looks only at selected tracks. A selected tab track
     * plus a selected staff track returns TYPE_BOTH at once; only tab tracks give TYPE_TAB_ONLY;
     * only staff tracks, or none selected, give TYPE_STAFF_ONLY.
     */
    private int getRelevantStaffTypeForThisScore() {
        int index = getPreferedStaffTypeForThisScore();
        if (index == -1) {
            boolean hasTabs = false;
            boolean hasStaff = false;

            for (Track track : score.getTracks()) {
                if (track.isSelected()) {
                    if (track.isTabs()) {
                        hasTabs = true;
                    } else {
                        hasStaff = true;
                    }

                    if (hasTabs && hasStaff) {
                        return TYPE_BOTH;
                    }
                }
            }

            if (hasTabs) {
                index = TYPE_TAB_ONLY;
            } else {
                index = TYPE_STAFF_ONLY;
            }
        }
        return index;
    }

    private void init() {
        // The millisecond clock is cast to int, keeping only its low 32 bits, so the key may be
        // negative; it must be set before setAssetManager, which already uses it.
        this.idThis = (int) (Calendar.getInstance().getTimeInMillis());
        this.setAssetManager(context.getResources().getAssets(), this.idThis);

        density = context.getResources().getDisplayMetrics().density;
        uiHandler = new Handler(Looper.getMainLooper());
        drawHandlerThread = new HandlerThread("DrawThread");
        drawHandlerThread.start();
        drawHandler = new Handler(drawHandlerThread.getLooper(), this);
        BusProvider.getInstance().register(this);

        // MSG_INIT is the first message on the fresh draw looper, so attachThread runs before any
        // parse or prepare queued later.
        drawHandler.sendEmptyMessage(MSG_INIT);

        sharedPreferences = context.getSharedPreferences("ScoreManager", Context.MODE_APPEND);

        CrashlyticsUtil.setString("deviceABI", getAbi());
    }

    /**
     * Reads the list written by saveSelectedTrack, e.g. "0,2," selects the first and third tracks.
     * It only turns selection on, clears none, and an index past the track count selects nothing;
     * with no saved list the first track is selected.
     */
    private void loadPreferedTracksForThisSong() {
        String tracksString = sharedPreferences.getString(score.getId() + "-tracks", null);
        if (tracksString != null) {
            String[] tracksIndex = tracksString.split(",");

            for (int j = 0; j < tracksIndex.length; j++) {
                // split drops trailing empty strings but keeps empty ones between commas, which
                // this skips.
                if (tracksIndex[j].isEmpty()) {
                    continue;
                }
                // Throws NumberFormatException if the stored entry is not a number.
                int idx = Integer.parseInt(tracksIndex[j]);
                int i = 0;

                for (Track track : score.getTracks()) {
                    if (idx == i) {
                        track.setSelected(true);
                        break;
                    }
                    i++;
                }
            }
        } else {
            score.selectFirstTrack();
        }
    }

    /**
     * Must run after isPlaying changes: on start it records the time, on stop it reports the
     * elapsed time only when it reaches 3000 ms, so a 2500 ms play sends nothing.
     */
    private void logPlayingTime() {
        if (isPlaying) {
            playScoreStartingTime = System.currentTimeMillis();
        } else {
            long millis = System.currentTimeMillis() - playScoreStartingTime;
            if (millis >= 3000) {
                JellyApp.sendTiming(context, R.string.gly_category, R.string.gly_play, score.getId(), millis);
            }
        }
    }

    private void parseFromNative(int key) { ScoreEngine.parseFromNative(this, key); }

    /**
     * Marks preparing before queueing, so Espresso sees the manager as busy until
     * onNativePrepareFinish runs.
     */
    private void prepareDrawAsync(int viewWidth, float zoom, int tabStaffType, int[] indexes) {
        prepareDrawStartingTime = System.currentTimeMillis();
        isPreparing = true;

        Message msg = drawHandler.obtainMessage(MSG_PREPARE_DRAW);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_WIDTH, viewWidth);
        bundle.putFloat(KEY_ZOOM, zoom);
        bundle.putInt(KEY_TYPE, tabStaffType);
        bundle.putIntArray(KEY_TRACK_INDEX, indexes);
        msg.setData(bundle);
        drawHandler.sendMessage(msg);
    }

    private void prepareDrawFromNative(int viewWidth, float zoom, int tabStaffType, int[] indexes, int key) { ScoreEngine.prepareDrawFromNative(this, viewWidth, zoom, tabStaffType, indexes, key); }

    /**
     * Writes indexes with a trailing comma, e.g. [0, 2] becomes "0,2,".
     */
    private void saveSelectedTrack(int[] tracksIndex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tracksIndex.length; i++) {
            sb.append(tracksIndex[i]).append(",");
        }
        sharedPreferences.edit().putString(score.getId() + "-tracks", sb.toString()).apply();
    }

    private void saveStaffTypeForThisScore() {
        sharedPreferences.edit().putInt(score.getId() + "-type", tabStaffType).apply();
    }

    private void saveZoomTypeForThisScore() {
        sharedPreferences.edit().putInt(score.getId() + "-zoom", zoomType).apply();
    }

    private int startNativePlayer(int key) { return ScoreEngine.startNativePlayer(this, key); }

    public void back(int key) { ScoreEngine.back(this, key); }

    public void changeTempo(int bpm, int key) { ScoreEngine.changeTempo(this, bpm, key); }

    public void changeVolume(int vol, int track, int key) { ScoreEngine.changeVolume(this, vol, track, key); }

    public int checkPlayer(int key) { return ScoreEngine.checkPlayer(this, key); }

    public void destroy(int key) { ScoreEngine.destroy(this, key); }

    @Override
    public void drawInstrument(Bitmap bitmap, int velocityMode) {
        // When velocityMode is 1 and width/height is below 2, asks the engine to scale and
        // computes a staff line. For 300x200, ratio 1.5 gives staffline 200/1.5 = 133; for
        // 100x200, ratio 0.5 gives 200*0.25 = 50. Otherwise scale is false and staffline 0.
        int staffline = 0;
        int height = bitmap.getHeight();
        Log.e("jniscoreManager", "bitmap height : " + height + " width " + bitmap.getWidth());
        float ratio = (float) (bitmap.getWidth()) / (float) height;
        boolean scale = false;

        if (ratio < 2 && velocityMode == 1) {
            scale = true;
            if (ratio >= 1) {
                staffline = (int) (height / ratio);
            } else {
                staffline = (int) (height * (ratio / 2));
            }
        }
        drawInstrument(bitmap, this.idThis, bitmap.getHeight(), velocityMode, staffline, scale);
    }

    public void drawInstrument(Object bitmap, int key, int h, int velocityMode, int staffline, boolean scale) { ScoreEngine.drawInstrument(this, bitmap, key, h, velocityMode, staffline, scale); }

    public void drawLineFromNative(Object bitmap, int pos, int key) { ScoreEngine.drawLineFromNative(this, bitmap, pos, key); }

    public void drawNotes(Object bitmap, int key) { ScoreEngine.drawNotes(this, bitmap, key); }

    @Override
    public String getName() {
        return "JniScoreManager-idle";
    }

    public Score getScore() {
        return score;
    }

    public int getTabStaffType() {
        return tabStaffType;
    }

    public int getViewInstrumentType() {
        return viewInstrumentType;
    }

    public float getZoom() {
        return zoom;
    }

    public int getZoomType() {
        return zoomType;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handle = true;
        switch (msg.what) {
            case MSG_DRAW_LINE:
                // The engine renders the line at its position into the view's bitmap, then the
                // bitmap is copied onto a white-cleared canvas and posted; a view without a bitmap
                // or a canvas is skipped.
                LineView view = (LineView) msg.obj;
                Bitmap bmp = view.getSkiaBitmap();
                if (bmp != null) {
                    drawLineFromNative(bmp, view.getPosition(), this.idThis);

                    Canvas canvas = view.lockCanvas();
                    if (canvas != null) {
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(bmp, 0, 0, null);
                        view.unlockCanvasAndPost(canvas);
                    }
                }
                break;

            case MSG_INIT:
                attachThread(this.idThis);
                break;

            case MSG_RELEASE:
                this.detachThread(this.idThis);
                break;

            case MSG_PREPARE_DRAW:
                Bundle bundle = msg.getData();
                prepareDrawFromNative(bundle.getInt(KEY_WIDTH),
                        bundle.getFloat(KEY_ZOOM),
                        bundle.getInt(KEY_TYPE),
                        bundle.getIntArray(KEY_TRACK_INDEX),
                        this.idThis);
                break;

            case MSG_PARSE:
                parseFromNative(this.idThis);
                break;

            default:
                handle = false;
                break;
        }
        return handle;
    }

    /**
     * Notifies the listener of the row first, then posts the tick rectangle on the bus with its
     * coordinates truncated to int.
     */
    public void highlightTick(float startX, float endX, float startY, float endY, final int tickPosition) {
        if (this.listener != null) {
            this.listener.onRowChanged(tickPosition);
        }
        BusProvider.getInstance().post(new TickEvent(tickPosition, (int) startX, (int) endX, (int) startY, (int) endY));
    }

    public void initScore(Object[] trackNoteMaps, Object[] soundFont, int[] midiProgram, int[] velocity, int key) { ScoreEngine.initScore(this, trackNoteMaps, soundFont, midiProgram, velocity, key); }

    @Override
    public boolean isIdleNow() {
        return !isPreparing;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isPreparing() {
        return isPreparing;
    }

    public void mute(int track, boolean mute, int key) { ScoreEngine.mute(this, track, mute, key); }

    @Subscribe
    public void onDrawLineEvent(DrawLineEvent event) {
        // Any queued draw for the same LineView is removed before this one is sent, so repeated
        // requests for a line collapse into one draw.
        Message message = drawHandler.obtainMessage(MSG_DRAW_LINE);
        message.obj = event.getLineView();

        drawHandler.removeMessages(MSG_DRAW_LINE, event.getLineView());
        drawHandler.sendMessage(message);
    }

    @Subscribe
    public void onMuteTrackEvent(MuteTrackEvent event) {
        if (score != null) {
            Track track = event.getTrack();
            // When the track is in the list, i ends as its zero-based index, which is what mute
            // expects.
            int i = -1;
            for (Track t : score.getTracks()) {
                if (t == track) {
                    i++;
                    break;
                }
                i++;
            }
            if (i >= 0) {
                mute(i, track.isMute(), this.idThis);
            }
        }
    }

    /**
     * Clears isPreparing before reporting timing and idle, and posts the line heights to the main
     * looper; the listener is read when the Runnable runs, so a released manager delivers nothing.
     */
    public void onNativePrepareFinish(final int[] linesHeights) {
        this.isPreparing = false;
        long millis = System.currentTimeMillis() - prepareDrawStartingTime;
        JellyApp.sendTiming(context, R.string.gly_category, R.string.gly_print, score.getId(), millis);

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onScorePrepared(linesHeights);
                }
            }
        });

        if (resourceCallback != null) {
            resourceCallback.onTransitionToIdle();
        }
    }

    public void onPlayerStopCallback() {
        // The player stopped on its own at the end: it no longer plays.
        isPlaying = false;
        logPlayingTime();
        if (listener != null) {
            listener.onPlayerEndCallback();
        }
    }

    public void onProgressUpdated(int rowNumber) {
        if (listener != null) {
            listener.onProgressUpdated(rowNumber);
        }
    }

    public void onProgressViewTouch(int x, int value) { ScoreEngine.onProgressViewTouch(this, x, value); }

    public void onTempoInitialized(final int initialTempo) {
        // Accepts only the first non-zero tempo; later calls, and a tempo of 0, are ignored.
        if (this.initialTempo == 0 && this.initialTempo != initialTempo) {
            this.initialTempo = initialTempo;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onTempoInitialized(initialTempo);
                    }
                }
            });
        }
    }

    /**
     * Layout uses the current zoom and staff type and the tracks selected at call time.
     */
    public void prepareDraw(int viewWidth) {
        this.viewWidth = viewWidth;
        int[] indexes = score.getSelectedTrackIndexAsArray();
        prepareDrawAsync(viewWidth, zoom, tabStaffType, indexes);
    }

    @Override
    public void readyToDrawNotes(Object bitmap) {
        drawNotes(bitmap, this.idThis);
    }

    @Override
    public void readyToRemoveInstru() {
        this.removeInstru(this.idThis);
    }

    public void refreshNoteView() {
        // Suppressed while a layout is in progress.
        if (listener != null && !isPreparing) {
            listener.onNoteViewRefresh();
        }
    }

    public void registerIdleTransitionCallback(IdlingResource.ResourceCallback callback) {
        this.resourceCallback = callback;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void release() {
        // The listener and context are dropped first, so callbacks arriving during teardown reach
        // no listener.
        listener = null;
        context = null;

        this.isPreparing = false;

        BusProvider.getInstance().unregister(this);

        // Pending work is discarded and MSG_RELEASE goes to the front of the queue so detachThread
        // runs before the looper quits.
        drawHandler.removeMessages(MSG_DRAW_LINE);
        drawHandler.removeMessages(MSG_PARSE);
        drawHandler.removeMessages(MSG_INIT);
        drawHandler.removeMessages(MSG_PREPARE_DRAW);

        Message message = drawHandler.obtainMessage(MSG_RELEASE);
        drawHandler.sendMessageAtFrontOfQueue(message);

        if (Build.VERSION.SDK_INT > 18) {
            drawHandlerThread.quitSafely();
        } else {
            drawHandlerThread.quit();
        }

        this.destroy(this.idThis);

        if (thread != null) {
            try {
                thread.join();
                thread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Resetting the static flag lets the next manager load the sound font again.
        isLoadedSF = false;
        EventTimer.mStillRunning = false;
    }

    public void reload() {
        if (score != null) {
            // A null object matches every queued MSG_DRAW_LINE, so all pending line draws are
            // dropped before the new layout.
            drawHandler.removeMessages(MSG_DRAW_LINE, null);
            int[] indexes = score.getSelectedTrackIndexAsArray();
            // The current selection is saved before the layout is queued, so it is the selection
            // restored next time this score opens.
            saveSelectedTrack(indexes);
            prepareDrawAsync(viewWidth, zoom, tabStaffType, indexes);
        }
    }

    public void reload(int viewWidth) {
        this.viewWidth = viewWidth;
        reload();
    }

    public void removeInstru(int key) { ScoreEngine.removeInstru(this, key); }

    public void setAssetManager(Object assets, int key) { ScoreEngine.setAssetManager(this, assets, key); }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Order matters: the track selection must be restored before the staff type is derived from
     * it, and initScore must reach the engine before MSG_PARSE runs on the draw thread.
     */
    public void setScore(Score score) {
        this.score = score;
        CrashlyticsUtil.setString("sheet music", score.getId());
        loadPreferedTracksForThisSong();
        this.tabStaffType = getRelevantStaffTypeForThisScore();
        this.setZoomType(getPreferedZoomTypeForThisScore());
        this.initScore(score.getTracksAsArray(), score.getTracksIdAsArray(), score.getTracksMidiAsArray(), score.getTracksVolumeAsArray(), this.idThis);
        this.drawHandler.sendEmptyMessage(MSG_PARSE);
    }

    public void setTabStaffType(int tabStaffType) {
        this.tabStaffType = tabStaffType;
        saveStaffTypeForThisScore();
    }

    public void setViewInstrumentType(int type) {
        this.viewInstrumentType = type;
    }

    /**
     * With density 2.0, small gives 1.6, medium 2.0 and large 2.4; any other value keeps the
     * previous zoom but still saves the type.
     */
    public float setZoomType(int zoomType) {
        this.zoomType = zoomType;
        switch (zoomType) {
            case ZOOM_LARGE:
                zoom = 1.2f * density;
                break;
            case ZOOM_SMALL:
                zoom = 0.8f * density;
                break;
            case ZOOM_MEDIUM:
                zoom = 1.0f * density;
                break;
        }
        saveZoomTypeForThisScore();
        return zoom;
    }

    public void solo(int track, boolean solo, int key) { ScoreEngine.solo(this, track, solo, key); }

    public boolean startOrPausePlayer() {
        // The engine's return of 1 means playing; any other value means stopped, and
        // logPlayingTime then reports or starts timing accordingly.
        isPlaying = JniScoreManager.this.startNativePlayer(this.idThis) == 1;
        logPlayingTime();
        return isPlaying;
    }

    public void startProcessProgramsNative(String soundFont, int[] idMidi, int key) { ScoreEngine.startProcessProgramsNative(this, soundFont, idMidi, key); }

    /**
     * Loads at most once while the static flag is set; the flag is set even when no thread is
     * started.
     */
    public void startProcessSoundFontFromThread() {
        final int[] idMidi = this.score.getTracksMidiAsArray();

        if (!isLoadedSF) {
            thread = new Thread() {
                @Override
                public void run() {
                    setPriority(Thread.MAX_PRIORITY);
                    String[] soundFontArray = new String[idMidi.length];

                    for (int i = 0; i < idMidi.length; i++) {
                        StringBuilder midiString = new StringBuilder();
                        int midiId = idMidi[i];
                        if (midiId < 10) {
                            midiString.append("00");
                        } else if (midiId < 100) {
                            midiString.append("0");
                        }
                        soundFontArray[i] = midiString.append(midiId).append(".sf2").toString();
                    }
                    // The engine receives the fixed sound-font name and the tracks' MIDI program
                    // ids, on a thread at maximum priority.
                    JniScoreManager.this.startProcessProgramsNative("TimGM6mb.sf2", idMidi, JniScoreManager.this.idThis);
                }
            };
            thread.start();
        }
        isLoadedSF = true;
    }

    public void startProcessSoundFontNative(Object[] banks, int key) { ScoreEngine.startProcessSoundFontNative(this, banks, key); }

    public void tapOnInstrumentView(float x, float y, int key) { ScoreEngine.tapOnInstrumentView(this, x, y, key); }

    public void tapOnScoreView(int x, int y, int line, int key) { ScoreEngine.tapOnScoreView(this, x, y, line, key); }

    /**
     * Callbacks from the manager to its screen; onScorePrepared and onTempoInitialized arrive on
     * the main thread.
     */
    public interface Listener {
        void onNoteViewRefresh();

        void onPlayerEndCallback();

        void onProgressUpdated(int row);

        void onRowChanged(int row);

        void onScorePrepared(int[] linesHeights);

        void onTempoInitialized(int tempo);
    }
}
