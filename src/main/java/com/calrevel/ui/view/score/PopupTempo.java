/*
 * Popup with a seek bar for choosing a tempo and a label that echoes it. The seek bar's progress
 * plus MINIMAL_TEMPO is the tempo; the label follows every change, and the listener is told only
 * when a drag made by the user ends.
 */
package com.calrevel.ui.view.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;

public class PopupTempo extends PopupWindow implements SeekBar.OnSeekBarChangeListener {

    public interface Listener {
        void onTempoChooseByUser(int tempo);
    }

    private static final int MINIMAL_TEMPO = 0;
    TextView textViewTempo;
    SeekBar seekBar;
    Listener listener;
    boolean changeByUser = false;

    @SuppressLint("InflateParams")
    public PopupTempo(Context context, int tempo) {
        super(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.score_tempo_layout, null);
        // Views are bound before setTempo, which writes to both of them.
        ButterKnife.bind(this, inflate);
        setContentView(inflate);
        setWidth(context.getResources().getDimensionPixelSize(R.dimen.tempo_layout_width));
        setHeight(context.getResources().getDimensionPixelSize(R.dimen.tempo_layout_height));
        setTempo(tempo);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The change listener is attached after setTempo, so the initial value does not pass
        // through onProgressChanged.
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        textViewTempo.setText("Tempo : " + (MINIMAL_TEMPO + progress));
        // Records whether the latest change came from touch; onStopTrackingTouch reads it to
        // decide whether to notify.
        changeByUser = fromUser;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        textViewTempo.setText("Tempo : " + (MINIMAL_TEMPO + seekBar.getProgress()));
        // E.g. a drag ending at progress 90 reports tempo 90, since MINIMAL_TEMPO is 0.
        if (listener != null && changeByUser) {
            listener.onTempoChooseByUser(MINIMAL_TEMPO + seekBar.getProgress());
        }

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTempo(int tempo) {
        seekBar.setProgress(tempo + MINIMAL_TEMPO);
        textViewTempo.setText("Tempo : " + (tempo + MINIMAL_TEMPO));
    }
}
