/*
 * Popup with four mutually exclusive instrument buttons. A click reports an integer code to the
 * listener (none 0, guitar 1, piano 2, tab 3) and then leaves only the clicked button selected.
 */
package com.calrevel.ui.view.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.calrevel.R;

public class PopupFretboard extends PopupWindow {

    public interface Listener {
        void onInstrumentChoosen(int instrument);
    }

    Button buttonPiano;
    Button buttonGuitare;
    Button buttonNone;
    Button buttonTab;
    Listener listener;

    @SuppressLint("InflateParams")
    public PopupFretboard(Context context) {
        // Inflates with no parent, so the layout root's own layout params are not applied and the
        // popup takes the wrap-content sizing set next.
        super(LayoutInflater.from(context).inflate(R.layout.score_fretboard_popup, null));
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getContentView().measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height comes from a single measurement made here; later changes to the content do
        // not update it.
        setHeight(getContentView().getMeasuredHeight());
        // Binding sets the four button fields and their click listeners, which the handlers below
        // rely on.
        ButterKnife.bind(this, getContentView());
    }

    public void onButtonGuitarClick(final View v) {
        // The listener is optional and is told first; the selection change follows whether or not
        // one is set.
        if (listener != null) {
            listener.onInstrumentChoosen(1);
        }
        v.setSelected(true);
        buttonNone.setSelected(false);
        buttonPiano.setSelected(false);
        buttonTab.setSelected(false);
    }

    public void onButtonNoneClick(final View v) {
        if (listener != null) {
            listener.onInstrumentChoosen(0);
        }
        v.setSelected(true);
        buttonPiano.setSelected(false);
        buttonGuitare.setSelected(false);
        buttonTab.setSelected(false);
    }

    public void onButtonPianoClick(final View v) {
        if (listener != null) {
            listener.onInstrumentChoosen(2);
        }
        v.setSelected(true);
        buttonNone.setSelected(false);
        buttonGuitare.setSelected(false);
        buttonTab.setSelected(false);
    }

    public void onButtonTabClick(final View v) {
        if (listener != null) {
            listener.onInstrumentChoosen(3);
        }
        v.setSelected(true);
        buttonNone.setSelected(false);
        buttonGuitare.setSelected(false);
        buttonPiano.setSelected(false);

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
