/*
 * Fills one history row from a History object with the score's song and artist names, a time text
 * the History builds from the context, and the score's image, which the shared ImageLoader loads
 * asynchronously. The child views are found after inflation and reused for every History the row
 * is given.
 */
package com.calrevel.ui.view.adapterItem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.History;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Row of the history: the score's picture, song and artist, and how long ago it was viewed or
 * played.
 */
public class HistoryListItem extends RelativeLayout {

    ImageView imageView;
    TextView textViewSongName;
    TextView textViewArtistName;
    TextView textViewTime;

    History history;

    public HistoryListItem(Context context) {
        super(context);
    }

    public HistoryListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = ButterKnife.findById(this, R.id.imageView);
        textViewSongName = ButterKnife.findById(this, R.id.textViewSongName);
        textViewArtistName = ButterKnife.findById(this, R.id.textViewArtistName);
        textViewTime = ButterKnife.findById(this, R.id.time);
    }

    public void setHistory(History history) {
        // Identity check: passing the same instance again redraws nothing, even if its contents
        // have changed since. The argument must not be null, because it is dereferenced right
        // away.
        if (this.history != history) {
            this.history = history;
            textViewSongName.setText(history.getScore().getSongName());
            textViewArtistName.setText(history.getScore().getArtistName());
            textViewTime.setText(history.getTimeAsString(getContext()));
            // Any load still pending for this view is cancelled and the view is blanked first, so
            // a picture requested for an earlier History cannot land on this row.
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageBitmap(null);
            ImageLoader.getInstance().displayImage(history.getScore().getImageUrl(), imageView);
        }
    }
}
