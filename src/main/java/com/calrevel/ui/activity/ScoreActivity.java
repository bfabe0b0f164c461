/*
 * Shows a sheet-music score as a scrolling list of rendered lines, plays it back and can add an
 * instrument or tuner panel above the bottom bar. onCreate takes the score from
 * JellyApp.scoreToPlay and either keeps it until the first root-layout size callback or fetches
 * its detail through ScoreDetailClient; both paths reach doWhenScoreComplete, which asks
 * JniScoreManager to lay the score out, and onScorePrepared fills the list adapter with the
 * resulting lines. JniScoreManager holds the shared state (score, zoom, tab/staff type, instrument
 * type, player) and calls back with row, progress, tempo and end-of-play events. Popups for zoom,
 * tab/staff, tempo and instrument are created on demand, and the toolbar, bottom menu and
 * instrument panel slide in and out by translation.
 */
package com.calrevel.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.audio.Tuner;
import com.calrevel.audio.Tuner.TunerListener;
import com.calrevel.auth.AccountUtil;
import com.calrevel.model.Score;
import com.calrevel.rest.client.ScoreDetailClient;
import com.calrevel.rest.client.ViewsClient;
import com.calrevel.ui.fragment.songbook.AddScoreToSongbookDialogFragment;
import com.calrevel.ui.score.JniScoreManager;
import com.calrevel.ui.score.MenuScoreFragment;
import com.calrevel.ui.score.ScoreLineAdapter;
import com.calrevel.ui.view.CircularProgressBar;
import com.calrevel.ui.view.ObservableRelativeLayout;
import com.calrevel.ui.view.score.PopupFretboard;
import com.calrevel.ui.view.score.PopupTempo;
import com.calrevel.ui.view.score.PopupTypeScore;
import com.calrevel.ui.view.score.PopupZoom;
import com.calrevel.utils.EventTimer;
import com.calrevel.utils.UIUtils;
import com.calrevel.utils.ViewUtil;
import com.calrevel.view.InstrumentView;
import com.calrevel.view.NoteView;

public class ScoreActivity extends BaseActivity implements View.OnTouchListener,
        AbsListView.OnScrollListener, SeekBar.OnSeekBarChangeListener,
        TunerListener, ScoreDetailClient.Listener, PopupFretboard.Listener, MenuScoreFragment.Listener,
        JniScoreManager.Listener, PopupZoom.Listener, ObservableRelativeLayout.SizeCallback,
        PopupTempo.Listener, PopupTypeScore.Listener {
    /**
     * open() stores the score under this extra key; onCreate reads its score from
     * JellyApp.scoreToPlay, not from this extra.
     */
    public static final String KEY_INTENT_SCORE = "score";
    String LOG_TAG = "ScoreActivity.java";
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rootLayout)
    ObservableRelativeLayout rootLayout;
    @Bind(R.id.textviewError)
    TextView textViewError;
    @Bind(R.id.seekbar)
    SeekBar seekBarProgress;
    @Bind(android.R.id.list)
    ListView listView;
    @Bind(android.R.id.progress)
    CircularProgressBar progressBar;
    @Bind(R.id.buttonTabStaff)
    ImageButton imageButtonTabStaff;
    @Bind(R.id.buttonTabStaff)
    ImageButton buttonTabStaff;
    @Bind(R.id.buttonZoom)
    ImageButton imageButtonZoom;
    @Bind(R.id.buttonZoom)
    ImageButton buttonZoom;
    @Bind(R.id.bottomMenu)
    View bottomMenu;
    @Nullable
    @Bind(R.id.switchAutoScroll)
    Switch switchAutoScroll;
    @Nullable
    @Bind(R.id.textviewAutoScroll)
    TextView textViewAutoScroll;
    @Bind(R.id.buttonPlayPause)
    ImageButton buttonPlayPause;
    @Bind(R.id.buttonTempo)
    ImageButton buttonTempo;
    /**
     * Non-null only while a seek-bar progress animation runs; onProgressUpdated ignores new
     * progress until onAnimationEnd sets it back to null.
     */
    ValueAnimator seekbarAnimator;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch, so animated progress updates
     * never fight the user's finger.
     */
    boolean seekbarIsDragging;
    /**
     * Set when the user releases the seek bar, so the next onRowChanged scrolls to the new row
     * even with auto scroll off; onRowChanged clears it again.
     */
    boolean seekBarDragged = false;
    /**
     * Set in onConfigurationChanged and cleared in onScorePrepared, so the re-layout that follows
     * a rotation does not slide the menus back in.
     */
    boolean configHasBeenChanged = false;
    /**
     * Armed by a touch-down away from the left edge and the drawer, disarmed once the finger moves
     * past SCROLL_THRESHOLD or the touch ends.
     */
    private boolean isOnClick;
    /**
     * Adapter position of the list row hit by the last tap, passed to the manager with the tap
     * coordinates.
     */
    int indexChildTouchedOnListView;
    /**
     * Used as a pixel tolerance for touch movement in onTouch and as a row distance in
     * onRowChanged.
     */
    private static final float SCROLL_THRESHOLD = 10;
    private float mTouchDownX;
    // The y coordinate of touch down event
    private float mTouchDownY;
    private MenuScoreFragment menuScoreFragment;
    JniScoreManager jniScoreManager;
    /**
     * Cached by getActionBarHeight; 0 means the theme value has not been read yet.
     */
    private int actionBarHeight;
    /**
     * Mirrors the auto-scroll switch; when true, onRowChanged follows playback and starting
     * playback hides the bars.
     */
    boolean automaticScrollActivated;
    /**
     * Created on the first choice of instrument type 3, stopped in onPause and released in
     * onDestroy.
     */
    private Tuner mTuner = null;
    // Scoreview
    NoteView mNotesView;
    InstrumentView mInstrumentView;
    /**
     * Inflated from a ViewStub the first time resizeInstrumentView runs; while it is null the
     * menu-hiding and panel code skip it.
     */
    RelativeLayout instrumentLayout;
    // pop up
    PopupZoom popupZoom;
    PopupFretboard popupFretboard;
    PopupTypeScore popupTypeScore;
    PopupTempo popupTempo;
    /**
     * Set only when the opened score already has tracks; onRootViewSizeChanged lays it out once
     * the root width is known.
     */
    private Score score;
    /**
     * Created only when the opened score lacks tracks and its detail must be fetched.
     */
    ScoreDetailClient scoreDetailClient;
    ViewsClient viewClient;


    @Override
    protected void onPause() {
        super.onPause();
        // startOrPausePlayer toggles and returns the new state, so the button level follows it;
        // abandonAudioFocus then finds the player paused and does not toggle it a second time.
        if (jniScoreManager.isPlaying()) {
            boolean isPlaying = jniScoreManager.startOrPausePlayer();
            buttonPlayPause.setImageLevel(isPlaying ? 1 : 0);
            abandonAudioFocus();
        }
        if (mTuner != null && mTuner.isActive()) {
            mTuner.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the tuner only when the tuner panel (instrument type 3) is the selected one,
        // matching the stop in onPause; the manager is null after onDestroy.
        if (mTuner != null && jniScoreManager != null && jniScoreManager.getViewInstrumentType() == 3) {
            mTuner.start();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.e(LOG_TAG, "onRestoreInstanceState");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e(LOG_TAG, "onSaveInstanceState");
    }

    private void doWhenScoreComplete(Score score) {
        // Three outcomes: a DMCA-flagged score shows an error and keeps the drawer locked; a score
        // with tracks goes to the manager and the menu, and layout starts at the list width, with
        // the lines arriving in onScorePrepared; anything else leaves the progress bar spinning.
        if (score.isDmcaKiller()) {
            ViewUtil.fadeOut(progressBar);
            textViewError.setText(R.string.score_error_dmca);
            menuScoreFragment.disallowDrawerLayout();

        } else if (score.hasTracks()) {
            initWithScore(score);
            menuScoreFragment.setScore(score);
            // Layout width excludes the list's side margins, e.g. a 1080 px root with a 16 px
            // margin lays out at 1080 - 32 = 1048 px.
            jniScoreManager.prepareDraw(rootLayout.getWidth() - getListViewMargins());
        }
    }

    private int getListViewMargins() {
        // The left margin dimension is doubled, assuming the right margin equals the left.
        return getResources().getDimensionPixelSize(R.dimen.list_item_margin_left) * 2;
    }

    private void initWithScore(Score score) {
        // The popups are built only once from the manager's current zoom and tab/staff type; later
        // calls just replace the score and reuse them.
        jniScoreManager.setScore(score);
        if (popupZoom == null) {
            popupZoom = new PopupZoom(this, jniScoreManager.getZoomType());
            popupZoom.setListener(this);
        }
        if (popupTypeScore == null) {
            popupTypeScore = new PopupTypeScore(this, jniScoreManager.getTabStaffType());
            // The tab/staff button's drawable level uses the same type index as the popup, as
            // onTypeScoreSelected also does.
            imageButtonTabStaff.setImageLevel(jniScoreManager.getTabStaffType());
            popupTypeScore.setListener(this);

        }
    }

    private void hideUnRelevantButtonForHandset() {

    }

    private void showUnRelevantButtonForHandset() {
        // Slides the zoom and tab/staff buttons down by the bottom menu height, the same offset
        // adaptBottomBarForHandset uses to move them off the bar; ViewPropertyAnimator starts on
        // its own without start().
        buttonZoom.animate().translationY(bottomMenu.getHeight()).setDuration(300);
        buttonTabStaff.animate().translationY(bottomMenu.getHeight()).setDuration(300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(LOG_TAG, "onDestroy() ");
        // Listeners are detached and the manager released so callbacks arriving after destruction
        // do not reach this activity.
        if (mTuner != null) {
            mTuner.stop();
            mTuner.release();
        }
        if (scoreDetailClient != null) {
            scoreDetailClient.setListener(null);
            scoreDetailClient = null;
        }
        // The instrument and note views are inflated together, so one null check covers both.
        if (mInstrumentView != null) {
            mInstrumentView.setInstrumentViewListener(null);
            mNotesView.setNoteViewListener(null);
        }
        viewClient = null;
        rootLayout.setListener(null);
        if (jniScoreManager != null) {
            jniScoreManager.release();
            jniScoreManager = null;
        }


    }

    @Override
    public void onScoreDetailRetrieve(Score score) {
        // Records the view and sets the title before layout; invalidateOptionsMenu makes
        // onPrepareOptionsMenu run again now that the manager may hold a score.
        viewClient.saveSingleView(score);
        getSupportActionBar().setTitle(score.getSongName());
        doWhenScoreComplete(score);
        invalidateOptionsMenu();
    }

    @Override
    public void onScoreDetailError(String message) {
        // A failed fetch hides the list and shows the server message in place of the score.
        ViewUtil.fadeOut(progressBar);
        textViewError.setText(message);
        listView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onScorePrepared(int[] lines) {
        // Runs after every layout, first load or reload after zoom, type, track or size changes,
        // so an existing adapter is reloaded instead of replaced.
        listView.setVisibility(View.VISIBLE);
        ViewUtil.fadeOut(progressBar);
        menuScoreFragment.allowDrawerLayout();
        if (!configHasBeenChanged) { //don't show menu if it is just a configuration changed
            showBottomMenu(true, 0);
            showActionBar(true, 0);
        }
        configHasBeenChanged = false;
        if (listView.getAdapter() != null) {
            ((ScoreLineAdapter) listView.getAdapter()).reload(lines);
        } else {
            ScoreLineAdapter scoreLineAdapter = new ScoreLineAdapter(lines);
            listView.setAdapter(scoreLineAdapter);
        }
        // The player check runs after the adapter holds the new lines.
        jniScoreManager.checkPlayer(jniScoreManager.idThis);

    }

    @Override
    public void onRowChanged(int range) {
        // range is the row the player reached. Scrolling happens only with auto scroll on or right
        // after a seek-bar drag; the toolbar translation (0 when shown, negative when hidden)
        // becomes the top offset. Rows closer than 10 scroll smoothly over 200 ms, farther ones
        // jump: first visible 4 and range 12 scrolls, range 30 jumps.
        if (automaticScrollActivated || seekBarDragged) {
            int dy = (int) toolbar.getTranslationY();
            int firstVisible = listView.getFirstVisiblePosition();
            boolean scrolled = Math.abs(firstVisible - range) < SCROLL_THRESHOLD;
            if (scrolled) {
                listView.smoothScrollToPositionFromTop(range, dy, 200);
            } else {
                listView.setSelection(range);
            }
            seekBarDragged = false;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_score, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for items other than share and add, leaving them to the framework.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_share:
                shareSheetMusic();
                JellyApp.sendEvent(this, R.string.ga_score, R.string.ga_score_action_button, R.string.ga_score_event_share);
                break;
            case R.id.action_add_to_collection:
                addScoreToSongbook();
                JellyApp.sendEvent(this, R.string.ga_score, R.string.ga_score_action_button, R.string.ga_score_event_add_score_to_collection);
                break;
            default:
                handled = false;
                break;
        }
        return handled;

    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Share and add-to-songbook need a score in the manager, so they are removed until one is
        // set; onScoreDetailRetrieve re-runs this through invalidateOptionsMenu.
        if (jniScoreManager.getScore() == null) {
            menu.removeItem(R.id.action_share);
            menu.removeItem(R.id.action_add_to_collection);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the screen when the drawer is closed.
        if (menuScoreFragment.getDrawerLayout().isDrawerOpen(Gravity.START)) {
            menuScoreFragment.getDrawerLayout().closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * on button play in score
     */
    @OnClick(R.id.buttonPlayPause)
    public void onButtonPlayClick(View v) {
        // The toggle's returned state decides the branch. Starting requests audio focus and, with
        // auto scroll on, hides both bars after 700 ms; pausing abandons focus, whose own pause
        // step is skipped because the player already stopped.
        dismissAllPopup();
        boolean isPlaying = jniScoreManager.startOrPausePlayer();
        if (isPlaying) {
            requestAudioFocus();
            JellyApp.sendEvent(this, R.string.ga_score, R.string.ga_score_action_button, R.string.ga_score_event_button_play);
            if (automaticScrollActivated) {
                hideBottomMenu(true, 700);
                hideActionBar(true, 700);
            }
            dismissAllPopup();
        } else {
            abandonAudioFocus();
            JellyApp.sendEvent(this, R.string.ga_score, R.string.ga_score_action_button, R.string.ga_score_event_button_pausse);
        }
        buttonPlayPause.setImageLevel(isPlaying ? 1 : 0);

    }

    private void requestAudioFocus() {
        // Focus is requested for the music stream with AUDIOFOCUS_GAIN after playback has already
        // started; later focus changes reach audioFocusListener.
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        int result = am.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
            return;
    }

    private void abandonAudioFocus() {
        // Also pauses the player when it is still running, which covers onPause, where focus is
        // given up while playback continues.
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        am.abandonAudioFocus(audioFocusListener);
        if (jniScoreManager.isPlaying()) {
            boolean isPlaying = jniScoreManager.startOrPausePlayer();
            buttonPlayPause.setImageLevel(isPlaying ? 1 : 0);
        }
    }

    AudioManager.OnAudioFocusChangeListener audioFocusListener
            = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            // Any focus change other than a full gain, such as a transient loss or a duck request,
            // pauses playback; regaining focus never restarts it.
            if (jniScoreManager.isPlaying() && focusChange != AudioManager.AUDIOFOCUS_GAIN) {
                boolean isPlaying = jniScoreManager.startOrPausePlayer();
                buttonPlayPause.setImageLevel(isPlaying ? 1 : 0);

            }
        }
    };

    @Override
    public void onPlayerEndCallback() {
        // Level 0 is the play icon, the same convention every toggle above uses (1 while playing).
        buttonPlayPause.setImageLevel(0);

    }

    /**
     * on button instru(mental) in score
     */
    @OnClick(R.id.buttonListenInstrument)
    public void onButtonInstrumentClick(View v) {
        // The popup is built once and reused; a second click on the button dismisses it. dX aligns
        // the popup's right edge with the button's, e.g. a 48 px button and 300 px popup give
        // -252.
        JellyApp.sendEvent(this, R.string.ga_score, R.string.ga_score_action_button, R.string.ga_score_event_button_instrument_menu);
        if (popupFretboard == null) {
            popupFretboard = new PopupFretboard(this);
            popupFretboard.setListener(this);
            popupFretboard.setClippingEnabled(true);
        }
        if (popupFretboard.isShowing()) {
            popupFretboard.dismiss();
        } else {
            dismissAllPopup();
            int dX = v.getWidth() - popupFretboard.getContentView().getMeasuredWidth();
            int dY = 0;
            PopupWindowCompat.showAsDropDown(popupFretboard, v, dX, dY,
                    Gravity.TOP);
        }
    }

    @Override
    public void onInstrumentChoosen(int instrumentType) {
        // Type 0 removes the panel, 1 shows the note view, 2 another instrument layout and 3 the
        // tuner. The panel is resized only when the type changes, and slides in with animation
        // only when coming from no panel. The new type is stored after the switch, so each
        // comparison sees the previous type.
        dismissPopupFredtboard();
        int heightAvailable = getRelevantHeightForInstrument();
        switch (instrumentType) {
            /**
             * no instrument
             */
            case 0:
                showAutoScrollButtonIfHandset();
                JellyApp.sendEvent(this, R.string.ga_score, R.string.ga_score_action_button, R.string.ga_score_event_button_instrument_remove);
                // Nothing to remove when no panel is showing.
                if (jniScoreManager.getViewInstrumentType() != 0) {
                    removeInstru();
                }
                break;
            /**
             * note view
             */
            case 1:
                hideAutoScrollButtonIfHandsetAndPortrait();
                if (jniScoreManager.getViewInstrumentType() != 1) {
                    JellyApp.sendEvent(this, R.string.ga_score, R.string.ga_score_action_button, R.string.ga_score_event_button_instrument_note_view);
                    resizeInstrumentView(heightAvailable, 1, jniScoreManager.getViewInstrumentType() == 0 ? true : false);
                }
                break;
            case 2:
                hideAutoScrollButtonIfHandsetAndPortrait();
                // Unlike type 1, this event is sent even when type 2 is already selected.
                JellyApp.sendEvent(this, R.string.ga_score, R.string.ga_score_action_button, R.string.ga_score_event_button_instrument_alto_tab);
                if (jniScoreManager.getViewInstrumentType() != 2)
                    resizeInstrumentView(heightAvailable, 2, jniScoreManager.getViewInstrumentType() == 0 ? true : false);
                break;
            case 3:
                hideAutoScrollButtonIfHandsetAndPortrait();
                JellyApp.sendEvent(this, R.string.ga_score, R.string.ga_score_action_button, R.string.ga_score_event_button_instrument_tuner);
                if (jniScoreManager.getViewInstrumentType() != 3) {
                    resizeInstrumentView(heightAvailable, 3, jniScoreManager.getViewInstrumentType() == 0 ? true : false);
                }
                // The tuner listens to the microphone while its panel shows.
                if (mTuner == null) {
                    mTuner = new Tuner();
                    mTuner.setListener(this);
                }
                mTuner.start();
                break;
        }
        // Choosing any other panel stops the tuner that type 3 started.
        if (instrumentType != 3 && mTuner != null && mTuner.isActive()) {
            mTuner.stop();
        }
        jniScoreManager.setViewInstrumentType(instrumentType);
        // Must follow setViewInstrumentType, because isInstrumentViewRunning reads the new type to
        // decide where the zoom and tab/staff buttons go.
        adaptBottomBarForHandset(getResources().getConfiguration());

    }

    private void hideAutoScrollButtonIfHandsetAndPortrait() {
        // On handsets, in any orientation, the bars are brought back, auto scroll is turned off
        // and the switch and its label slide down out of the bottom menu to make room for the
        // panel.
        if (UIUtils.isHandset(this)) {
            showBottomMenu(true, 0);
            showActionBar(true, 0);
            setAutoScroll(false);
            switchAutoScroll.animate().translationY(bottomMenu.getHeight()).start();
            textViewAutoScroll.animate().translationY(bottomMenu.getHeight()).start();
        }
    }

    private void showAutoScrollButtonIfHandset() {
        // Undoes the slide from hideAutoScrollButtonIfHandsetAndPortrait when the panel is
        // removed.
        if (UIUtils.isHandset(this)) {
            switchAutoScroll.animate().translationY(0).start();
            textViewAutoScroll.animate().translationY(0).start();
        }
    }


    final void dismissAllPopup() {
        // Each popup opener calls this before showing its own, so opening one closes the others;
        // touches, drawer drags and hiding the menu call it too.
        dismissPopupTempo();
        dismissPopupZoom();
        dismissPopupFredtboard();
        dismissPopupType();
    }

    private void dismissPopupZoom() {
        if (popupZoom != null && popupZoom.isShowing()) {
            popupZoom.dismiss();
        }
    }

    private void dismissPopupFredtboard() {
        if (popupFretboard != null && popupFretboard.isShowing()) {
            popupFretboard.dismiss();
        }
    }

    private void dismissPopupTempo() {
        if (popupTempo != null && popupTempo.isShowing()) {
            popupTempo.dismiss();
        }
    }

    private boolean isInstrumentViewRunning() {
        // True only after the panel views were inflated and a panel type other than 0 is selected.
        return mInstrumentView != null && jniScoreManager.getViewInstrumentType() != 0;
    }

    private int getRelevantHeightForInstrument() {
        // Space between the toolbar and the bottom menu, halved on tablets: a 1800 px root, 168 px
        // action bar and 144 px menu leave 1488 px, or 744 px on a tablet.
        int heightAvailable = rootLayout.getHeight()
                - getActionBarHeight() - bottomMenu.getMeasuredHeight();
        if (UIUtils.isTablet(this)) {
            heightAvailable = heightAvailable / 2;
        }
        return heightAvailable;
    }

    public void resizeInstrumentView(int heightAvailable, int type, boolean animate) {
        // inflate the instrument layout on first use
        if (instrumentLayout == null) {
            // The stub can be inflated only once, which is why instrumentLayout is kept and
            // reused.
            ViewStub stub = (ViewStub) ButterKnife.findById(this, R.id.vs_instrument);
            instrumentLayout = (RelativeLayout) stub.inflate();
            mInstrumentView = (InstrumentView) ButterKnife.findById(instrumentLayout, R.id.view_instrument);
            mNotesView = (NoteView) ButterKnife.findById(instrumentLayout, R.id.view_note);
            // Both views report straight to the manager, not to the activity.
            mNotesView.setNoteViewListener(jniScoreManager);
            mInstrumentView.setInstrumentViewListener(jniScoreManager);
            // Touches on the instrument view also pass through onTouch, so taps show the bars and
            // drags turn auto scroll off.
            mInstrumentView.setOnTouchListener(this);
            instrumentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBottomMenu(true, 0);
                    showActionBar(true, 0);
                }
            });
        }
        mInstrumentView.setInstrumentType(type);
        // The list gets bottom padding for the panel plus the menu so its last lines can scroll
        // clear of them: a 744 px panel and a 144 px menu give 888 px.
        int padding = heightAvailable + bottomMenu.getHeight();
        listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(),
                listView.getPaddingRight(), padding);
        // A height mismatch, including the 0 height removeInstru leaves, means new layout params
        // anchored above the bottom menu; an equal height only needs a redraw with notes forced
        // on.
        if (instrumentLayout.getMeasuredHeight() != heightAvailable) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, heightAvailable);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.bottomMenu);
            instrumentLayout.setLayoutParams(layoutParams);

            if (animate) {
                // Slides in from fully below the menu to the menu's current offset, so the panel
                // lines up with the menu even if the menu is hidden.
                ObjectAnimator tuneUp = ObjectAnimator.ofFloat(instrumentLayout, "translationY",
                        heightAvailable + bottomMenu.getHeight(), bottomMenu.getTranslationY());

                tuneUp.setInterpolator(new DecelerateInterpolator());
                tuneUp.setDuration(300);
                tuneUp.start();
            }
        } else {
            mInstrumentView.invalidate();
            mNotesView.setMustDrawNote(true);
            mNotesView.invalidate();
        }
    }

    public void removeInstru() {
        if (instrumentLayout != null) { // animation
            // The list padding falls back to the bottom menu height alone.
            int adjustListView = bottomMenu.getHeight();
            listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(),
                    listView.getPaddingRight(), adjustListView);


            // Slides the panel down by its own height plus the menu's so it ends fully off screen.
            ViewPropertyAnimator y = instrumentLayout.animate().translationY(instrumentLayout.getHeight() +
                    bottomMenu.getHeight()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // At the end the panel collapses to 0 height, the view type resets to 0 and
                    // the translation returns to 0, so the next resizeInstrumentView starts from a
                    // clean offset.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                            instrumentLayout.getLayoutParams();
                    layoutParams.height = 0;
                    instrumentLayout.setLayoutParams(layoutParams);
                    mInstrumentView.setInstrumentType(0);
                    instrumentLayout.setTranslationY(0);
                }
            });
            y.start();
        }
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        // Separates taps from drags for the list and the instrument view. A tap reaches the
        // manager only when the touch-down was not within 25 dp of the left edge and the drawer
        // was not visible; moving more than 10 px in either axis turns it into a scroll. The
        // activity's own onTouchEvent result is returned, so the view also gets the event when
        // that result is false.
        dismissAllPopup();
        // Masking drops the pointer-index bits so the action compares cleanly with the constants
        // below.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();
                int limitPx = UIUtils.dipToPixel(view.getContext(), 25);
                // Touches near the left edge are left to the drawer's edge swipe, and touches
                // while the drawer shows do not count as taps.
                if (menuScoreFragment.getDrawerLayout().isDrawerVisible(Gravity.START) || mTouchDownX <= limitPx)
                    break;
                else
                    isOnClick = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isOnClick) {
                    boolean xMoved = Math.abs(mTouchDownX - event.getX()) > SCROLL_THRESHOLD;
                    boolean yMoved = Math.abs(mTouchDownY - event.getY()) > SCROLL_THRESHOLD;
                    if (xMoved || yMoved) {
                        isOnClick = false;
                        // A drag is taken as manual scrolling: auto scroll turns off and the bars
                        // come back.
                        setAutoScroll(false);
                        showActionBar(true, 0);
                        showBottomMenu(true, 0);

                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isOnClick) {
                    isOnClick = false;
                    if (view == listView) {
                        //get bounding rect of each child from listView to determine if action down was related to the child or not
                        Rect hitRect = new Rect();
                        int numberOfChildInListView = listView.getChildCount();
                        int[] loc = new int[2];
                        listView.getLocationOnScreen(loc);
                        // Raw screen coordinates become list coordinates: a list at screen (0,
                        // 200) and a touch at (300, 650) give (300, 450). If the second visible
                        // child spans y 400–520 and the first visible position is 7, row 8 is
                        // tapped.
                        int actionDownX = (int) event.getRawX() - loc[0];
                        int actionDownY = (int) event.getRawY() - loc[1];
                        showActionBar(true, 0);
                        showBottomMenu(true, 0);
                        for (int i = 0; i < numberOfChildInListView; i++) {
                            listView.getChildAt(i).getHitRect(hitRect);
                            if (hitRect.contains(actionDownX, actionDownY)) {
                                indexChildTouchedOnListView = listView.getFirstVisiblePosition() + i;
                                jniScoreManager.tapOnScoreView(actionDownX, actionDownY,
                                        indexChildTouchedOnListView, jniScoreManager.idThis);
                                break;
                            }
                        }
                    }
                }

                break;
            default:
                break;
        }

        return onTouchEvent(event);
    }

    /**
     * button previous click in score
     */
    @Nullable
    @OnClick(R.id.buttonPrevious)
    public void onButtonPreviousClick() {
        JellyApp.sendEvent(this, R.string.ga_score, R.string.ga_score_action_button, R.string.ga_score_event_button_previous);
        // More than 10 rows down jumps straight to the top; closer, it scrolls smoothly over 300
        // ms. With first visible 25 it jumps.
        if (listView.getFirstVisiblePosition() > 10) {
            listView.setSelection(0);
        } else {
            listView.smoothScrollToPositionFromTop(0, 0, 300);

        }
        // The player is sent back after the list moves to the top.
        jniScoreManager.back(jniScoreManager.idThis);
    }

    /**
     * button tempo click in score
     */
    @OnClick(R.id.buttonTempo)
    public void onButtonTempoClick(View v) {
        JellyApp.sendEvent(this, R.string.ga_score, R.string.ga_score_action_button, R.string.ga_score_event_button_tempo);
        // The popup may already exist from onTempoInitialized with the player's initial tempo;
        // otherwise it starts at 0.
        if (popupTempo == null) {
            popupTempo = new PopupTempo(this, 0);
            popupTempo.setClippingEnabled(true);
            popupTempo.setListener(this);
        }
        if (popupTempo.isShowing()) {
            popupTempo.dismiss();
        } else {
            dismissAllPopup();
            // Centers the popup over the button: a 96 px button and a 400 px popup give 48 - 200 =
            // -152.
            int dX = v.getWidth() / 2 - popupTempo.getContentView().getMeasuredWidth() / 2;
            int dY = 0;
            PopupWindowCompat.showAsDropDown(popupTempo, v, dX, dY, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }

    }

    /**
     * Zoom button
     */
    @OnClick(R.id.buttonZoom)
    public void onButtonZoomClick(View v) {
        JellyApp.sendEvent(this, R.string.ga_score, R.string.ga_score_action_button, R.string.ga_score_event_button_zoom_menu);
        // popupZoom is built in initWithScore, so this relies on a score having been set up.
        if (popupZoom.isShowing()) {
            popupZoom.dismiss();
        } else {
            dismissAllPopup();
            int dX = v.getWidth() / 2 - popupZoom.getContentView().getMeasuredWidth() / 2;
            int dY = 0;
            PopupWindowCompat.showAsDropDown(popupZoom, v, dX, dY, Gravity.TOP);
        }

    }


    /**
     * Button design in score
     */
    @OnClick(R.id.buttonTabStaff)
    public void onButtonTabStaffClick(View v) {
        JellyApp.sendEvent(this, R.string.ga_score, R.string.ga_score_action_button, R.string.ga_score_event_button_tab_staff_menu);
        // Falls back to the one-argument constructor when initWithScore has not created the popup
        // yet.
        if (popupTypeScore == null) {
            popupTypeScore = new PopupTypeScore(this);
            popupTypeScore.setListener(this);
        }
        if (popupTypeScore.isShowing()) {
            popupTypeScore.dismiss();
        } else {
            dismissAllPopup();
            int dX = v.getWidth() / 2 - popupTypeScore.getContentView().getMeasuredWidth() / 2;
            int dY = 0;
            PopupWindowCompat.showAsDropDown(popupTypeScore, v, dX, dY, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }

    }

    public int getActionBarHeight() {
        // Read once from the theme's actionBarSize attribute; if the attribute gives 0, it is
        // looked up again on the next call.
        if (actionBarHeight == 0) {
            TypedArray actionBarSizeTypedArray = getTheme().obtainStyledAttributes(new int[]{R.attr.actionBarSize});
            actionBarHeight = actionBarSizeTypedArray.getDimensionPixelOffset(0, 0);
            actionBarSizeTypedArray.recycle();
        }
        return actionBarHeight;
    }

    public void setAutoScroll(boolean autoScroll) {
        // Changing the switch fires its listener, which calls this again with the same value; that
        // inner setChecked changes nothing, so the recursion stops after one level, though the
        // listener's analytics event is still sent.
        automaticScrollActivated = autoScroll;
        switchAutoScroll.setChecked(autoScroll);
        textViewAutoScroll.setText(autoScroll ? getString(R.string.on) : getString(R.string.off));
        // Turning auto scroll on during playback hides both bars after 300 ms, as starting
        // playback does.
        if (jniScoreManager.isPlaying() && automaticScrollActivated) {
            hideBottomMenu(true, 300);
            hideActionBar(true, 300);
        }
    }

    @Override
    public void onTypeScoreSelected(int type) {
        // Reload relays the score out; the new lines arrive in onScorePrepared.
        jniScoreManager.setTabStaffType(type);
        jniScoreManager.reload();
        imageButtonTabStaff.getDrawable().setLevel(type);
        dismissPopupType();

    }

    private void dismissPopupType() {
        if (popupTypeScore != null && popupTypeScore.isShowing()) {
            popupTypeScore.dismiss();
        }
    }

    @Override
    public void onZoomSelected(int type) {
        dismissPopupZoom();
        imageButtonZoom.setImageLevel(type);
        // The layout is rebuilt only when the zoom really changes; the icon and analytics event
        // update on every pick.
        if (type != jniScoreManager.getZoomType()) {
            jniScoreManager.setZoomType(type);
            jniScoreManager.reload();
        }
        // Type indexes 0, 1 and 2 each send their own analytics event; other values send none.
        switch (type) {
            case 0:
                JellyApp.sendEvent(this, R.string.ga_score, R.string.ga_score_action_button, R.string.ga_score_event_button_zoom_big);
                break;
            case 1:
                JellyApp.sendEvent(this, R.string.ga_score, R.string.ga_score_action_button, R.string.ga_score_event_button_zoom_medium);
                break;
            case 2:
                JellyApp.sendEvent(this, R.string.ga_score, R.string.ga_score_action_button, R.string.ga_score_event_button_zoom_small);
                break;
        }
    }

    @Override
    public void onTunerError() {

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekbarIsDragging = true;
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The released position goes to the manager, and seekBarDragged makes the next
        // onRowChanged scroll the list to match.
        jniScoreManager.onProgressViewTouch(seekBar.getProgress(), jniScoreManager.idThis);
        seekBarDragged = true;
        seekbarIsDragging = false;
    }


    @Override
    public void onRootViewSizeChanged(int w, int h, int oldw, int oldh) {
        // The first layout reports an old size of 0x0. When the manager already holds a score, or
        // on any later resize, the score is relaid out at the new width minus margins and an open
        // panel is resized without animation. On a first layout with no score in the manager, a
        // score kept from onCreate starts its layout here, now that the width is known.
        if (!(oldw == 0 && oldh == 0) || jniScoreManager.getScore() != null) {
            jniScoreManager.reload(w - getListViewMargins());
            if (mInstrumentView != null && jniScoreManager.getViewInstrumentType() != 0) {
                int heightAvailable = getRelevantHeightForInstrument();
                resizeInstrumentView(heightAvailable, jniScoreManager.getViewInstrumentType(), false);
            }

        } else {
            if (score != null)
                doWhenScoreComplete(score);

        }
    }

    @Override
    public void onNoteViewRefresh() {
        // Forces the notes to be drawn on the next invalidate.
        mNotesView.setMustDrawNote(true);
        mNotesView.invalidate();

    }

    @Override
    public void onNoteRecognized(final String note, int octave) {
        // The tuner may call back off the UI thread, so the redraw is posted with runOnUiThread;
        // the note name is only logged.
        Log.d(LOG_TAG, "onNoteRecognized note : " + note);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(LOG_TAG, "onNoteRecognized uiThread note: " + note);
                // The note view of the tuner panel shows the recognised note.
                onNoteViewRefresh();
            }
        });


    }

    @Override
    public void onTrackSelectionChange() {
        // A track change rebuilds the layout, which ends in onScorePrepared.
        jniScoreManager.reload();
    }


    @Override
    public void onTempoChooseByUser(int value) {
        JellyApp.sendEvent(this, R.string.ga_score_settings, R.string.ga_score_action_menu,
                R.string.ga_score_btn_change_tempo);
        // The tempo value goes straight to the player.
        jniScoreManager.changeTempo(value, jniScoreManager.idThis);

    }

    @Override
    public void onTempoInitialized(int initialValueScorePlayer) {
        // Keeps any popup the tempo button already built; otherwise the popup starts at the
        // player's tempo.
        if (popupTempo == null) {
            popupTempo = new PopupTempo(this, initialValueScorePlayer);
            popupTempo.setListener(this);
            popupTempo.setClippingEnabled(true);
        }
    }

    @Override
    public void onDrawerDrag() {
        dismissAllPopup();
    }

    @Override
    public void onProgressUpdated(int progress) {
        // Animates the seek bar from its current value to the new one over 200 ms, e.g. 400 to
        // 460. Updates that arrive during a drag or a running animation are dropped, so the bar
        // catches up on the next update.
        if (!seekbarIsDragging && seekbarAnimator == null) {
            seekbarAnimator = ValueAnimator.ofInt(seekBarProgress.getProgress(), progress);
            seekbarAnimator.setDuration(200);
            seekbarAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    seekbarAnimator = null;
                }
            });
            seekbarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (Integer) animation.getAnimatedValue();
                    seekBarProgress.setProgress(animatedValue);
                }
            });
            seekbarAnimator.start();
        }

    }

    public static void open(Context aContext, Score aScoreToOpen) {
        // Starts this screen with the score in the intent extras.
        Intent intent = new Intent(aContext, ScoreActivity.class);
        intent.putExtra(KEY_INTENT_SCORE, aScoreToOpen);
        aContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        // Set content view and inject ButterKnife
        setContentView(R.layout.activity_score);
        // Views must be bound before init and the listeners below use them.
        ButterKnife.bind(this);
        rootLayout.setListener(this);
        adaptBottomBarForHandset(getResources().getConfiguration());
        // instanciation of variable
        init();
        // The score to open is handed over through JellyApp; finish if there is none
        Score scoreTotPlay = JellyApp.scoreToPlay;
        // Cleared so the score is consumed once and not picked up again by a later instance.
        JellyApp.scoreToPlay = null;
        // The bars are hidden without animation at the first layout, when the bottom menu height
        // is known; the listener removes itself so later layouts do not hide them again.
        bottomMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //hide bottom bar when bar height is known
                hideBottomMenu(false, 0);
                hideActionBar(false, 0);
                bottomMenu.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        if (scoreTotPlay != null) {
            // Without tracks, the score detail is fetched from the server
            if (scoreTotPlay.hasTracks()) {
                // The score is kept in the field; its layout starts from onRootViewSizeChanged
                // once the width is known.
                viewClient.saveSingleView(scoreTotPlay);
                getSupportActionBar().setTitle(scoreTotPlay.getSongName());
                score = scoreTotPlay;
            } else {
                scoreDetailClient = new ScoreDetailClient(this);
                scoreDetailClient.setListener(this);
                scoreDetailClient.getScoreDetail(scoreTotPlay);
            }
            JellyApp.sendEvent(this, R.string.ga_category_screenview, Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation ?
                            R.string.ga_screenview_score_landscape : R.string.ga_screenview_score_portrait,
                    R.string.ga_screenview_score_layout);
            // Any referrer is taken from the launching intent's data.
            JellyApp.saveReferrerIfExists(this, getIntent().getData());
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        configHasBeenChanged = true; //Prevent buttons from appearing after configuration changed
        super.onConfigurationChanged(newConfig);
        // The relayout after rotation goes through onRootViewSizeChanged and onScorePrepared,
        // which reads the flag set above.
        adaptBottomBarForHandset(newConfig);
        JellyApp.sendEvent(this, R.string.ga_category_screenview, Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation ?
                        R.string.ga_screenview_score_landscape : R.string.ga_screenview_score_portrait,
                R.string.ga_screenview_score_change_orientation);


    }

    private void adaptBottomBarForHandset(Configuration newConfig) {
        // Only handsets change: portrait hides the tab/staff, tempo and zoom buttons; landscape
        // with a panel showing slides zoom and tab/staff down off the bar; any other case puts
        // them back at 0.
        if (UIUtils.isHandset(this)) {
            boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
            boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            buttonTabStaff.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
            buttonTempo.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
            buttonZoom.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
            if (isLandscape && isInstrumentViewRunning()) {
                buttonZoom.animate().translationY(bottomMenu.getHeight()).setDuration(300).start();
                buttonTabStaff.animate().translationY(bottomMenu.getHeight()).setDuration(300).start();
            } else {
                buttonZoom.animate().translationY(0).setDuration(300).start();
                buttonTabStaff.animate().translationY(0).setDuration(300).start();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Secondary progress marks the scroll position on a 0–1000 scale: first visible 30 of 120
        // rows gives 250. It is skipped when the whole list fits on screen.
        if (totalItemCount > 0 && visibleItemCount < totalItemCount) {
            float currentPos = firstVisibleItem / (float) totalItemCount;
            seekBarProgress.setSecondaryProgress((int) (currentPos * 1000));
        }
    }

    private void init() {
        // The manager must exist before its listener is set and before any score arrives.
        viewClient = new ViewsClient(this);
        setSupportActionBar(toolbar);
        EventTimer.mStillRunning = true;
        jniScoreManager = new JniScoreManager(this);
        jniScoreManager.setListener(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        menuScoreFragment = (MenuScoreFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        menuScoreFragment.setListener(this);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.menu_icon);
        // The drawer is set up only when the layout includes one; it stays locked until
        // onScorePrepared allows it.
        if (drawerLayout != null) {
            menuScoreFragment.setUp(R.id.navigation_drawer, drawerLayout, toolbar);
        }
        menuScoreFragment.disallowDrawerLayout();
        listView.setOnTouchListener(this);
        listView.setOnScrollListener(this);
        seekBarProgress.setOnSeekBarChangeListener(this);
        switchAutoScroll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setAutoScroll(isChecked);
                JellyApp.sendEvent(ScoreActivity.this, R.string.ga_score,
                        isChecked ? R.string.ga_screenview_setting_on : R.string.ga_screenview_setting_off,
                        R.string.ga_screenview_setting_action_toggle);
            }
        });
        // Takes the switch's initial state without going through setAutoScroll.
        automaticScrollActivated = switchAutoScroll.isChecked();

    }

    final void hideBottomMenu(boolean animated, int hideDelay) {
        // Popups are dismissed now and again when the delayed animation starts, so one opened
        // during the delay also closes.
        int originDuration = 300;
        dismissAllPopup();
        bottomMenu.clearAnimation();
        bottomMenu.animate().translationY(bottomMenu.getHeight()).setDuration(animated ? originDuration : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dismissAllPopup();

            }
        }).setStartDelay(hideDelay).start();
        // A visible panel (translation 0) follows the menu down by the menu's height, so it sits
        // at the screen bottom.
        if (instrumentLayout != null && instrumentLayout.getTranslationY() == 0) {

            ObjectAnimator y = ObjectAnimator.ofFloat(instrumentLayout, "translationY",
                    instrumentLayout.getTranslationY(),
                    bottomMenu.getHeight());
            y.setStartDelay(hideDelay);
            y.setDuration(!animated ? 0 : originDuration);
            y.start();

        }
    }

    final void showBottomMenu(boolean animated, int showDelay) {
        int originDuration = 300;
        bottomMenu.clearAnimation();
        bottomMenu.animate().translationY(0).setDuration(animated ? originDuration : 0).setStartDelay(showDelay).start();
        // A panel pushed down by hideBottomMenu returns to 0 with the same delay and duration as
        // the menu.
        if (instrumentLayout != null && instrumentLayout.getTranslationY() > 0) {
            ObjectAnimator y = ObjectAnimator.ofFloat(instrumentLayout, "translationY",
                    instrumentLayout.getTranslationY(), 0);
            y.setStartDelay(showDelay);
            y.setDuration(!animated ? 0 : originDuration);
            y.start();
        }
    }

    final void hideActionBar(boolean animated, int hideDelay) {
        toolbar.clearAnimation();
        // Moves the toolbar up by its own height; onRowChanged reads this translation as its top
        // offset.
        toolbar.animate().translationY(-getActionBarHeight()).setDuration(animated ? 300 : 0).setStartDelay(hideDelay).start();
    }

    final void showActionBar(boolean animated, int showDelay) {
        toolbar.clearAnimation();
        toolbar.animate().translationY(0).setDuration(animated ? 300 : 0).setStartDelay(showDelay).start();
    }

    @Override
    public void finish() {
        super.finish();
        if (jniScoreManager != null) {
        }
    }

    public JniScoreManager getJniScoreManager() {
        return jniScoreManager;
    }

    public ScoreDetailClient getScoreDetailClient() {
        return scoreDetailClient;
    }

    /**
     * Playback is paused before the dialog opens. Logged-in users pick a songbook; everyone else
     * gets a prompt that leads to AuthActivity.
     */
    private void addScoreToSongbook() {
        if (jniScoreManager.isPlaying()) {
            // Playback is paused before the dialog, the same way share does.
            boolean isPlaying = jniScoreManager.startOrPausePlayer();
            buttonPlayPause.setImageLevel(isPlaying ? 1 : 0);
        }
        if (AccountUtil.isLogged(this)) {
            AddScoreToSongbookDialogFragment.newInstance(jniScoreManager.getScore()).show(this.getSupportFragmentManager(), AddScoreToSongbookDialogFragment.class.getName());
        } else {
            new MaterialDialog.Builder(this).content(R.string.msg_dialog_must_be_looged_to_add_sheetmusic).positiveText(R.string.continue_dialog_btn_login)
                    .negativeText(R.string.continue_dialog_btn_later).callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    ScoreActivity.this.startActivity(new Intent(ScoreActivity.this, AuthActivity.class));
                }
            }).show();
        }
    }

    private void shareSheetMusic() {
        // Without a score nothing happens; otherwise playback pauses and the score handles the
        // sharing itself.
        if (jniScoreManager.getScore() != null) {
            if (jniScoreManager.isPlaying()) {
                boolean isPlaying = jniScoreManager.startOrPausePlayer();
                buttonPlayPause.setImageLevel(isPlaying ? 1 : 0);
            }
            jniScoreManager.getScore().share(this);
        }
    }

}
