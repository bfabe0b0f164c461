/*
 * A layout row that swaps a delete button for a confirmation prompt. Tapping delete slides the
 * button up out of view and brings in cancel, confirm and a message. Cancel slides the button back
 * and hides the prompt, while confirm only reports to the Listener. ButterKnife fills the four
 * child fields in onFinishInflate, so the view must be inflated from a layout with those ids
 * before any handler or onAttachedToWindow runs.
 */
package com.calrevel.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;

public class DeleteSongbookItemView extends RelativeLayout {

    public interface Listener {
        void onConfirmDeleteSongbook();
    }

    Button deleteButton;
    ImageButton imageButtonCancel;
    ImageButton imageButtonConfirm;
    TextView textViewConfirm;

    /**
     * Optional; when null, a confirm tap does nothing.
     */
    Listener listener;

    public DeleteSongbookItemView(Context context) {
        super(context);
    }

    public DeleteSongbookItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeleteSongbookItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DeleteSongbookItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the views and click handlers through DeleteSongbookItemView$$ViewBinder
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Parks the message one view height below its place so the first show can slide it up.
        textViewConfirm.setTranslationY(getHeight());
    }

    public void onButtonDeleteClick(View button) {
        // Reset first so the 400 ms slide always starts from rest, even if a cancel slide is still
        // running.
        deleteButton.setTranslationY(0);
        deleteButton.animate().translationY(-getHeight()).setDuration(400).start();
        showConfirm();
    }

    public void onButtonCancelClick() {
        deleteButton.animate().translationY(0).start();
        hideConfirm();
    }

    public void onButtonConfirmClick() {
        if (listener != null) {
            listener.onConfirmDeleteSongbook();
        }
    }

    private void showConfirm() {
        // hideConfirm never sets these back to INVISIBLE, so this switch happens at most on the
        // first show; later shows rely on the appear animation alone.
        if (imageButtonCancel.getVisibility() == View.INVISIBLE) {
            imageButtonCancel.setVisibility(View.VISIBLE);
            textViewConfirm.setVisibility(View.VISIBLE);
        }
        Animation appearAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.appear);
        imageButtonCancel.startAnimation(appearAnimation);
        Handler handler = new Handler();
        // The confirm button appears 200 ms after cancel, and it is made visible inside the
        // delayed task, not before.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation appearAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.appear);
                imageButtonConfirm.setVisibility(View.VISIBLE);
                imageButtonConfirm.startAnimation(appearAnimation);
            }
        }, 200);

        // Restarted from one height below, so each show slides in fully even if a hide was
        // interrupted.
        textViewConfirm.setTranslationY(getHeight());
        textViewConfirm.animate().translationY(0).start();
        textViewConfirm.setAlpha(0);
        textViewConfirm.animate().alpha(1).start();

        imageButtonConfirm.setEnabled(true);
        imageButtonCancel.setEnabled(true);
    }

    private void hideConfirm() {
        Animation hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.disappear);
        imageButtonCancel.startAnimation(hideAnimation);
        imageButtonConfirm.startAnimation(hideAnimation);
        textViewConfirm.animate().translationY(getHeight()).start();
        textViewConfirm.animate().alpha(0).start();

        // Visibility is kept; disabling is what stops the faded-out buttons from taking taps until
        // the next showConfirm re-enables them.
        imageButtonConfirm.setEnabled(false);
        imageButtonCancel.setEnabled(false);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
