/*
 * Displays one FacetValue of the instrument filter and lets the user toggle it. setFacetValue
 * stores the value and calls reload, which shows either the check box or a comma-joined summary of
 * the active child terms. A tap on the check box writes the new state into the FacetValue and
 * tells the Listener.
 */
package com.calrevel.ui.view.adapterItem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.FacetValue;

/**
 * Row of the instrument picker. A value without children shows a check box that switches it; a
 * value with children shows the terms chosen below it instead.
 */
public class InstrumentListItem extends LinearLayout {

    TextView textViewTitle;
    TextView textViewSubtitle;
    CheckBox checkBox;

    /**
     * Must be set through setFacetValue before reload runs or the check box is tapped, since both
     * dereference it.
     */
    FacetValue facetValue;
    Listener listener;

    public InstrumentListItem(Context context) {
        super(context);
    }

    public InstrumentListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstrumentListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textViewTitle = ButterKnife.findById(this, R.id.title);
        textViewSubtitle = ButterKnife.findById(this, R.id.subtitle);
        checkBox = ButterKnife.findById(this, R.id.checkbox);
        // A click, unlike a checked-change listener, is not fired by reload's setChecked.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles itself before calling onClick, so isChecked already returns
                // the new state.
                facetValue.setActive(checkBox.isChecked());
                if (listener != null) listener.onCheckBoxChanged();
            }
        });
    }

    public void reload() {
        textViewTitle.setText(facetValue.toString());
        if (facetValue.hasChildren()) {
            checkBox.setVisibility(GONE);
            // With no active child terms the join gives an empty string and the subtitle is
            // hidden. With two terms A and B it reads "A, B".
            String chosen = TextUtils.join(", ", facetValue.getFacetChildren().getActiveTermsAsList());
            textViewSubtitle.setText(chosen);
            textViewSubtitle.setVisibility(chosen.isEmpty() ? GONE : VISIBLE);
        } else {
            checkBox.setVisibility(VISIBLE);
            checkBox.setChecked(facetValue.isActive());
            textViewSubtitle.setVisibility(GONE);
        }
    }

    public void setFacetValue(FacetValue facetValue) {
        this.facetValue = facetValue;
        reload();
    }

    /**
     * Optional. When it is null, a toggle still updates the FacetValue but nothing else is told.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onCheckBoxChanged();
    }
}
