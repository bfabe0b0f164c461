/*
 * Dialog where the user sets one instrument's level on a vertical seek bar with marks at 0, 32, 66
 * and 100. Progress changes move the level point and highlight the label at an exact mark, a
 * released bar animates to its nearest mark, and save turns the progress into a level of -1, 1, 2
 * or 3 for the LevelListener before dismissing. setInstrumentName and setListener must be called
 * before show, since the name is read in onCreateDialog and returned on save. The listener is
 * dropped in onDestroyView.
 */
package com.calrevel.ui.fragment.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.ui.view.LevelPointView;
import com.calrevel.ui.view.OnboardingInstrumentButton;
import com.calrevel.ui.view.VerticalSeekBar;

public class OnboardingAuthLevelFragment extends DialogFragment implements SeekBar.OnSeekBarChangeListener, VerticalSeekBar.SeekBarStopListener {

    @Bind(R.id.seekBar)
    VerticalSeekBar seekbar;

    @Bind(R.id.levelPointView)
    LevelPointView levelPointView;

    @Bind(R.id.textViewExpert)
    TextView textViewExpert;

    @Bind(R.id.textViewIntermediate)
    TextView textViewIntermediate;

    @Bind(R.id.textViewBeginner)
    TextView textViewBeginner;

    @Bind(R.id.textViewNeverTouch)
    TextView textViewNeverTouch;

    @Bind(R.id.instrumentButton)
    OnboardingInstrumentButton instrumentButton;

    /**
     * Non-null only while a snap animation runs, and animateSeekBar uses that as its guard.
     */
    ValueAnimator animator;
    String instrumentName;

    LevelListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.JellyDialogTheme);
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.onboarding_auth_level_fragment, null);
        builder.setView(root);
        ButterKnife.bind(this,root);
        builder.setCancelable(false);
        seekbar.setOnSeekBarChangeListener(this);
        seekbar.setListener(this);
        // Reads the name set before show; calling setInstrumentName later does not update the
        // button.
        instrumentButton.setInstrument(instrumentName);
        return builder.create();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // All four labels are reset to white first, so only a value exactly on a mark shows green;
        // progress 40, for example, leaves all of them white.
        levelPointView.setLevel(progress);
        textViewNeverTouch.setTextColor(Color.WHITE);
        textViewBeginner.setTextColor(Color.WHITE);
        textViewIntermediate.setTextColor(Color.WHITE);
        textViewExpert.setTextColor(Color.WHITE);
        switch (progress){
            case 0:
                textViewNeverTouch.setTextColor(Color.GREEN);
                break;

            case 32:
                textViewBeginner.setTextColor(Color.GREEN);
                break;

            case 66:
                textViewIntermediate.setTextColor(Color.GREEN);
                break;

            case 100:
                textViewExpert.setTextColor(Color.GREEN);
                break;
        }
    }

    public void setInstrumentName(String instrumentName){
        this.instrumentName = instrumentName;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the listener keeps the dialog from calling back into the fragment after its
        // view is gone; a later save only dismisses.
        listener = null;
    }

    // Snaps the released seek bar to the nearest level mark
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Marks need no snap. Other values go to the nearest mark using the midpoints 16, 50 and
        // 84; a release at 60 is above 50 and at most 84, so it animates to 66 and turns that
        // label green via onProgressChanged.
        int progress = seekBar.getProgress();
        switch (progress){
            case 0:
            case 32:
            case 66:
            case 100:
                break;

            default:
                if(progress <= 16){
                    animateSeekBar(0);
                }else if(progress <= 50){
                    animateSeekBar(32);
                }else if(progress <= 84){
                    animateSeekBar(66);
                }else{
                    animateSeekBar(100);
                }
                break;
        }

    }

    public void setListener(LevelListener listener){
        this.listener = listener;
    }

    @OnClick(R.id.buttonSave)
    public void onButtonSaveClick(){
        if (listener != null) {
            int progress = seekbar.getProgress();
            // Uses the same bands as the snapping, so a save during a snap animation reports the
            // level of the target mark: every value between a release point and its mark lies in
            // one band, for example 45 to 32 always gives 1.
            if(progress <= 16){
                listener.onLevelSelected(instrumentName, -1);
            }else if(progress <= 50){
                listener.onLevelSelected(instrumentName, 1);
            }else if(progress <= 84){
                listener.onLevelSelected(instrumentName, 2);
            }else{
                listener.onLevelSelected(instrumentName, 3);
            }
        }
        // Dismisses even when no listener is set.
        dismiss();
    }

    private void animateSeekBar(int newProgress){
        // A release while a snap is still running is ignored rather than starting a second
        // animator.
        if(animator == null) {
            // Starts from the current progress, so the bar slides from where the finger left it.
            animator = ValueAnimator.ofInt(seekbar.getProgress(), newProgress);
            animator.setDuration(200);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clearing here lets the next release start a new animation.
                    animator = null;
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animateTo = (Integer) animation.getAnimatedValue();
                    // Each step goes through setProgress, so onProgressChanged updates the level
                    // point and labels along the way.
                    seekbar.setProgress(animateTo);
                }
            });
            animator.start();
        }
    }

    /**
     * level is -1, 1, 2 or 3 as chosen by onButtonSaveClick.
     */
    public interface LevelListener{
        void onLevelSelected(String instrument, int level);
    }
}
