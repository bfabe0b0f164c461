/*
 * Popup offering three score display types: both (0), tab (1) and staff (2). typeSelected holds
 * the current code; each click sends a button-click event through JellyApp.sendEvent, stores the
 * code, tells the listener and then recomputes which button looks selected.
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

import com.calrevel.JellyApp;
import com.calrevel.R;

public class PopupTypeScore extends PopupWindow {

    public interface Listener {
        void onTypeScoreSelected(int typeScore);
    }

    Button buttonBoth;
    Button buttonStaff;
    Button buttonTab;
    Listener listener;

    int typeSelected;

    public PopupTypeScore(Context context) {
        // Without a type, code 0 is used, so the both button starts selected.
        this(context, 0);
    }

    @SuppressLint("InflateParams")
    public PopupTypeScore(Context context, int type) {
        super(LayoutInflater.from(context).inflate(R.layout.score_type_score_popup, null));
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getContentView().measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(getContentView().getMeasuredHeight());
        // Binding must precede reloadButtonSelection, which reads all three buttons.
        ButterKnife.bind(this, getContentView());
        typeSelected = type;
        reloadButtonSelection();
    }

    public void onButtonBothClick(View v) {
        JellyApp.sendEvent(getContentView().getContext(), R.string.category_event_button, R.string.action_click, R.string.event_score_select_both);
        typeSelected = 0;
        // The listener is optional; typeSelected and the selection are updated whether or not one
        // is set.
        if (listener != null) {
            listener.onTypeScoreSelected(0);
        }
        reloadButtonSelection();
    }

    public void onButtonStaffClick(View v) {
        JellyApp.sendEvent(getContentView().getContext(), R.string.category_event_button, R.string.action_click, R.string.event_score_select_staff);
        typeSelected = 2;
        if (listener != null) {
            listener.onTypeScoreSelected(2);
        }
        reloadButtonSelection();
    }

    public void onButtonTabClick(View v) {
        JellyApp.sendEvent(getContentView().getContext(), R.string.category_event_button, R.string.action_click, R.string.event_score_select_tab);
        typeSelected = 1;
        if (listener != null) {
            listener.onTypeScoreSelected(1);
        }
        reloadButtonSelection();
    }

    /**
     * Selection is derived from typeSelected alone, so exactly one button is selected for codes 0
     * to 2; e.g. 1 selects only buttonTab, and any other code selects none.
     */
    private void reloadButtonSelection() {
        buttonBoth.setSelected(typeSelected == 0);
        buttonTab.setSelected(typeSelected == 1);
        buttonStaff.setSelected(typeSelected == 2);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
