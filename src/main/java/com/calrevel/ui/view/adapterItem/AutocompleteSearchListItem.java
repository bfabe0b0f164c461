/*
 * Shows one search suggestion by copying an AlgoliaResultScore's track and artist names into two
 * text views, found once the layout has been inflated; setResultScore is then called once for each
 * suggestion.
 */
package com.calrevel.ui.view.adapterItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.AlgoliaResultScore;

/**
 * One suggestion of the search field: the track name over the artist name.
 */
public class AutocompleteSearchListItem extends LinearLayout {

    TextView textViewTitle;
    TextView textViewSubtitle;

    public AutocompleteSearchListItem(Context context) {
        super(context);
    }

    public AutocompleteSearchListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutocompleteSearchListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The text views are found only after inflation, so setResultScore on an instance built in
        // code without this layout throws.
        textViewTitle = ButterKnife.findById(this, R.id.title);
        textViewSubtitle = ButterKnife.findById(this, R.id.subtitle);
    }

    public void setResultScore(AlgoliaResultScore resultScore) {
        textViewTitle.setText(resultScore.getTrackName());
        textViewSubtitle.setText(resultScore.getArtistName());
    }
}
