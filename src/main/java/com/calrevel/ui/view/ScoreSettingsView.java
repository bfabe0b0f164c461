/*
 * Settings panel shown over a score. It toggles the metronome and vertical scrolling, shifts
 * transposition within -12..12, switches between staff and tab display, opens support and requests
 * closing. Metronome, scroll and close actions go to the single ScoreSettingsListener set by the
 * host. DMCA, transposition and display-mode changes are posted as events on the shared bus
 * instead. Fields are filled by ButterKnife in onFinishInflate, so every setter must run after
 * inflation. animateShow attaches and reveals the panel, and animateHide plays the reverse and
 * detaches it.
 */
package com.calrevel.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.DisplayModeEvent;
import com.calrevel.bus.event.DmcaClickEvent;
import com.calrevel.bus.event.TransposeEvent;
import com.calrevel.utils.DeviceUtils;
import com.calrevel.utils.DimenUtils;
import com.calrevel.utils.ViewUtils;
import com.zendesk.sdk.support.SupportActivity;

public class ScoreSettingsView extends FrameLayout {

    /**
     * Callbacks for the host. Each one is skipped while no listener is set.
     */
    public interface ScoreSettingsListener {
        void onVerticalScrollChanged(boolean scrollVertical);
        void onMetronomeToggled();
        void onCloseRequested();
    }

    @Bind(R.id.switchVerticalScroll)
    SwitchCompat switchVerticalScroll;

    @Bind(R.id.switchMetronome)
    SwitchCompat switchMetronome;

    @Bind(R.id.textViewTransposition)
    TextView textViewTransposition;

    @Bind(R.id.dmcaTV)
    Button textViewDmca;

    @Bind(R.id.buttonTab)
    Button buttonTab;

    @Bind(R.id.buttonStaff)
    Button buttonStaff;

    @Bind(R.id.fretlightCheckbox)
    FretlightButton fretlightCheckbox;

    /**
     * Single receiver for the callbacks. It may be null, and every call site checks it first.
     */
    ScoreSettingsListener listener;

    public ScoreSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScoreSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreSettingsView(Context context) {
        super(context);
    }


    /**
     * The panel does not hide itself here. Closing is left entirely to the listener.
     */
    @OnClick(R.id.buttonClose)
    public void onButtonCloseClick() {
        if(listener != null)
            listener.onCloseRequested();
    }

    @OnClick(R.id.buttonZenDesk)
    public void onButtonZenDeskClick() {
        // Opens the Zendesk support screen with its contact button shown, started from this view's
        // context.
        new SupportActivity.Builder()
                .showContactUsButton(true)
                .show(getContext());
    }

    @OnClick(R.id.dmcaTV)
    public void onTextViewDMCAClick() {
        // DMCA clicks are only announced on the bus. Whoever subscribes to DmcaClickEvent decides
        // what follows.
        BusProvider.getInstance().post(new DmcaClickEvent());
    }

    // 1 lowers the pitch, 2 raises it
    @OnClick(R.id.buttonPitchLess)
    public void onButtonPitchLessClick() {shiftPitch(1);}

    @OnClick(R.id.buttonPitchPlus)
    public void onButtonPitchPlusClick() {shiftPitch(2);}

    /**
     * Writes the value as plain digits with no plus sign. shiftPitch parses this text back, so it
     * must stay an integer string.
     */
    @SuppressLint("SetTextI18n")
    public void setTransposition(int transposition) {
        textViewTransposition.setText(transposition + "");
    }

    /**
     * The label text is the only store of the current transposition. It is parsed, type 2 adds
     * one, and any other type subtracts one. A result outside -12..12 plays only the error
     * animation and leaves both the text and the bus untouched. For example, 12 plus one gives 13
     * and is rejected.
     */
    @SuppressLint("SetTextI18n")
    private void shiftPitch(int type) {

        int transposition = Integer.parseInt(textViewTransposition.getText().toString());

        if(type == 2)
            transposition ++;
        else
            transposition --;

        if(transposition < -12 || transposition > 12) {
            ViewUtils.animateError(textViewTransposition);
            return;
        }

        // Flips the label a full turn on Y while its scale pulses up to 1.2 and back. The new text
        // is set right after start, so the value changes during the flip.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(textViewTransposition,
                        "rotationY", 0.0f, 180f, 360f),
                ObjectAnimator.ofFloat(textViewTransposition, "scaleX", textViewTransposition.getScaleX(), 1.2f, 1f),
                ObjectAnimator.ofFloat(textViewTransposition, "scaleY", textViewTransposition.getScaleY(), 1.2f, 1f));
        animatorSet.start();

        textViewTransposition.setText(transposition + "");

        // Subscribers receive the new absolute value, not the step. For example, lowering from -2
        // posts -3.
        BusProvider.getInstance().post(new TransposeEvent(transposition));

    }

    // Display mode 1 is staff, 2 is tabs
    @OnClick(R.id.buttonTab)
    public void onButtonTabClick() {
        // Tracks the choice, posts the new mode on the bus, then updates the button highlight
        // locally.
        JellyApp.trackEvent(getContext(), "display mode", new String[][] {{"to", "tabs" }});
        BusProvider.getInstance().post(new DisplayModeEvent(2));
        setDisplayMode(2);
    }

    @OnClick(R.id.buttonStaff)
    public void onButtonStaffClick() {
        JellyApp.trackEvent(getContext(), "display mode", new String[][] {{"to", "staff" }});
        BusProvider.getInstance().post(new DisplayModeEvent(1));
        setDisplayMode(1);
    }

    /**
     * For 1 or 2, exactly one button ends up selected. Any other value deselects both.
     */
    public void setDisplayMode(int displayMode) {
        buttonStaff.setSelected(displayMode == 1);
        buttonTab.setSelected(displayMode == 2);
    }

    /**
     * Setting a different state fires the switch's change listener, so the host also receives
     * onMetronomeToggled.
     */
    public void setMetronomeChecked(boolean checked) { switchMetronome.setChecked(checked); }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Must come first, because every following line and every setter relies on the bound
        // fields.
        ButterKnife.bind(this);

        // Syncs the switch before its listener is attached, so this initial value does not reach
        // the ScoreSettingsListener. Later calls to refreshVerticalScroll do fire it when the
        // value changes.
        refreshVerticalScroll();

        switchMetronome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The new checked state is dropped. The listener only learns that a toggle
                // happened.
                if(listener != null)
                    listener.onMetronomeToggled();
            }
        });
        switchVerticalScroll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(listener != null)
                    listener.onVerticalScrollChanged(b);
            }
        });
    }

    /**
     * TargetApi only silences the API-level lint check. The circular reveal runs only when
     * DeviceUtils.isLollipop is true, and other devices take the fade path.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void animateShow(final ViewGroup parent) {

        // Attaches only when detached, since adding a view that already has a parent throws.
        if(getParent() == null)
            parent.addView(this);

        // Set views transparent
        for(int i = 0 ; i < getChildCount() ; i++) {
            View child = getChildAt(i);
            // Each child starts 20dp lower and fully transparent. The staggered animations after
            // the reveal then slide it up into place.
            child.setTranslationY(DimenUtils.dpToPx(20));
            child.setAlpha(0f);
        }


        if(DeviceUtils.isLollipop()) {
            // Circular Reveal animation
            double largeRadius = Math.sqrt(Math.pow(parent.getHeight(), 2) + Math.pow(parent.getWidth(), 2));

            // The circle is centred at x 0 and y equal to the parent's height, the bottom-left
            // corner. It grows to the parent's diagonal so it reaches the opposite corner. For a
            // 1080 by 1920 parent, the radius is about 2203 px.
            Animator animatorCircularReveal = ViewAnimationUtils
                    .createCircularReveal(
                            this,
                            0,
                            parent.getHeight(),
                            0,
                            (float) largeRadius
                    );

            // The panel must be visible for the reveal to draw. The clip starts at radius 0, so
            // nothing appears at once.
            setVisibility(VISIBLE);
            animatorCircularReveal.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Children animate only after the reveal ends, each starting 100 ms after the
                    // previous one and lasting 200 ms. Child 0 starts at once and child 3 after
                    // 300 ms.
                    for(int i = 0 ; i < getChildCount() ; i++) {
                        final View child = getChildAt(i);

                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.setDuration(200);
                        animatorSet.setInterpolator(new DecelerateInterpolator());
                        animatorSet.setStartDelay(i * 100);
                        animatorSet.playTogether(
                                ObjectAnimator.ofFloat(child, "translationY", DimenUtils.dpToPx(20), 0f),
                                ObjectAnimator.ofFloat(child, "alpha", 0f, 1f)
                        );
                        animatorSet.start();

                    }
                }
            });
            animatorCircularReveal.setDuration(300);
            animatorCircularReveal.start();
        } else {
            // Fade animation
            ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
            alphaAnimation.setDuration(300);
            setVisibility(VISIBLE);
            // Runs the same child cascade as the reveal path, with a shorter 50 ms stagger. For
            // example, child 3 starts 150 ms after the fade ends.
            alphaAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    for(int i = 0 ; i < getChildCount() ; i++) {
                        final View child = getChildAt(i);

                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.setDuration(200);
                        animatorSet.setInterpolator(new DecelerateInterpolator());
                        animatorSet.setStartDelay(i * 50);
                        animatorSet.playTogether(
                                ObjectAnimator.ofFloat(child, "translationY", DimenUtils.dpToPx(20), 0f),
                                ObjectAnimator.ofFloat(child, "alpha", 0f, 1f)
                        );
                        animatorSet.start();

                    }
                }
            });
            alphaAnimation.start();

        }

    }

    /**
     * Reverses the show animation from the same bottom-left centre, shrinking from the diagonal to
     * 0, or fades alpha from 1 to 0 on older devices. The panel is removed from its current parent
     * when the animation ends. Children keep their final offsets, and animateShow resets them on
     * the next show.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void animateHide(final ViewGroup parent) {

        if(DeviceUtils.isLollipop()) {
            // Circular Reveal animation
            double largeRadius = Math.sqrt(Math.pow(parent.getHeight(), 2) + Math.pow(parent.getWidth(), 2));
            Animator animatorCircularReveal = ViewAnimationUtils
                    .createCircularReveal(
                            this,
                            0,
                            parent.getHeight(),
                            (float) largeRadius,
                            0
                    );
            animatorCircularReveal.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    ((ViewGroup) getParent()).removeView(ScoreSettingsView.this);

                }
            });
            animatorCircularReveal.setDuration(300);
            animatorCircularReveal.start();
        } else {
            // Fade animation
            ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
            alphaAnimation.setDuration(300);
            alphaAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    ((ViewGroup) getParent()).removeView(ScoreSettingsView.this);

                }
            });
            alphaAnimation.start();

        }
    }

    /**
     * Replaces any previous listener. Passing null stops all callbacks.
     */
    public void setListener(ScoreSettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Mirrors the stored scroll preference from DeviceUtils onto the switch.
     */
    public void refreshVerticalScroll() {
        switchVerticalScroll.setChecked(DeviceUtils.isVerticalScrollEnabled(getContext()));
    }
}
