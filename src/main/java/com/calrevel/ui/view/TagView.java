package com.calrevel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.model.FacetValue;

/**
 * One facet value shown as a tag: its label and count, selected while the value is active. A click
 * switches the value and tells the listener.
 */
public class TagView extends TextView implements View.OnClickListener {

    FacetValue facetValue;
    SelectListener listener;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setFacetValue(FacetValue facetValue) {
        this.facetValue = facetValue;
        setText(getContext().getString(R.string.tag_view_label, facetValue.toString(), facetValue.getCount()));
        setSelected(facetValue.isActive());
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Switching a value off also switches off the values below it.
        if (facetValue.isActive()) {
            facetValue.setActiveRecursive(false);
        } else {
            facetValue.setActive(true);
        }
        setSelected(facetValue.isActive());
        if (listener != null) listener.onFacetValueStateChanged(facetValue);
    }

    public interface SelectListener {
        void onFacetValueStateChanged(FacetValue facetValue);
    }
}
