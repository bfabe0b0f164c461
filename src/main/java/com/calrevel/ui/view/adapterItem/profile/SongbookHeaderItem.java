/*
 * Header row for a Songbook showing its name and score count. ButterKnife binds the two text views
 * after inflation and setSongbook fills them, while the expand arrow is not bound but looked up on
 * demand.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.Songbook;

public class SongbookHeaderItem extends RelativeLayout {
    TextView textViewName;
    TextView textViewScoreCount;

    Songbook songbook;

    public SongbookHeaderItem(Context context) {
        super(context);
    }

    public SongbookHeaderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SongbookHeaderItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SongbookHeaderItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * The arrow that shows whether the songbook's scores are expanded, in layouts that have one.
     */
    public ImageView getImageViewExpand() {
        // Searches the view tree on each call. It returns null when the layout has no view with
        // this id, so callers must check the result.
        return (ImageView) findViewById(R.id.imageViewExpand);
    }

    public void setSongbook(Songbook songbook) {
        // No identity check: each call redraws, so passing the same songbook after its count
        // changed updates the text.
        this.songbook = songbook;
        textViewName.setText(songbook.getName());
        // Zero also goes through the scores plural here, unlike SongListItem, which shows no_score
        // for zero.
        textViewScoreCount.setText(getResources().getQuantityString(R.plurals.scores, songbook.getScoreCount(), songbook.getScoreCount()));
    }
}
