/*
 * A card popup that shows one chord on a piano diagram with its name. inflate creates it hidden,
 * showAt moves it by translation and fades it in, and hide fades it out to GONE. The sound button
 * warns when music volume is zero and then passes the current chord to the listener, while close
 * calls hide. setChord uses the bound views, so it must be called after inflation has run
 * onFinishInflate.
 */
package com.calrevel.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.model.Chord;

public class ChordPianoPopupView extends CardView {

    Chord chord;

    public ChordPianoPopupView(Context context) {
        super(context);
    }

    public ChordPianoPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChordPianoPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static ChordPianoPopupView inflate(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With no parent given, layout params from the XML root are not applied; starting
        // INVISIBLE keeps it unseen until showAt.
        ChordPianoPopupView chordPopupView = (ChordPianoPopupView) inflater.inflate(R.layout.chord_piano_popup_layout, null);
        chordPopupView.setVisibility(INVISIBLE);
        return chordPopupView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);
    }

    public boolean isAttachedAndVisible() {
        // Alpha must be exactly 1, so during either fade this returns false and hide does nothing.
        return getParent() != null && getAlpha() == 1 && getVisibility() == VISIBLE;
    }

    ChordPianoPopupListener listener;

    public interface ChordPianoPopupListener {
        public void onChordSelected(Chord chord);
    }

    public void setListener(ChordPianoPopupListener listener) {
        this.listener = listener;
    }

    @Bind(R.id.chordView)
    PianoChordView pianoChordView;
    @Bind(R.id.chordTextView)
    TextView textViewChordLabel;



    @OnClick(R.id.buttonSound)
    public void onButtonSoundClick() {
        checkVolume();
        if (listener != null) {
            // The listener is notified even when volume is zero, since the toast is only a
            // warning; chord is whatever setChord last stored, and is null if setChord was never
            // called.
            listener.onChordSelected(chord);
        }
    }

    public void checkVolume() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currentVolume == 0) {
            Toast.makeText(getContext(), getContext().getString(R.string.volume_is_set_to_zero), Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.buttonClose)
    public void onButtonCloseClick() {
        hide();
    }

    public void hide() {
        if (isAttachedAndVisible()) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0);
            objectAnimator.setDuration(300);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // After the 300 ms fade, GONE removes it from layout and alpha returns to 1,
                    // so isAttachedAndVisible then depends only on visibility.
                    setVisibility(GONE);
                    setAlpha(1);
                }
            });
            objectAnimator.start();
        }
    }

    public void showAt(float x, float y) {
        // x and y are offsets from the view's laid-out position, not absolute coordinates.
        setTranslationY(y);
        setTranslationX(x);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility turns on as the fade starts at alpha 0, so the card never appears at
                // full opacity first.
                setVisibility(VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        objectAnimator.start();
    }

    public void setChord(Chord chord) {
        this.chord = chord;

        pianoChordView.setChord(chord);
        // chord must be non-null, because its name is read directly.
        textViewChordLabel.setText(chord.getName());
    }

}
