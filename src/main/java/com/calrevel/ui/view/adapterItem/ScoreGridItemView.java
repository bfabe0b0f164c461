/*
 * Shows one Score as a card with its song name, artist name and image. setScore stores the score
 * only when it is a different object and then calls reload, which fills in the texts and restarts
 * the image load through the shared ImageLoader.
 */
package com.calrevel.ui.view.adapterItem;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.Score;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Card for one score in a grid: its image, song name and artist name.
 */
public class ScoreGridItemView extends CardView {

    ImageView imageView;

    TextView textViewTitle;

    TextView textViewSubtitle;

    Score score;

    public ScoreGridItemView(Context context) {
        super(context);
    }

    public ScoreGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void reload() {
        // Nothing is drawn for null, so setScore(null) leaves the previous score's text and image
        // on screen.
        if (score == null) return;

        textViewTitle.setText(score.getSongName());
        textViewSubtitle.setText(score.getArtistName());

        // Cancelling and blanking first stops an image requested for an earlier score from
        // appearing on this recycled card.
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        imageView.setImageBitmap(null);
        ImageLoader.getInstance().displayImage(score.getImageUrl(), imageView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = ButterKnife.findById(this, R.id.image);
        textViewTitle = ButterKnife.findById(this, R.id.title);
        textViewSubtitle = ButterKnife.findById(this, R.id.subtitle);
    }

    public void setScore(Score score) {
        if (this.score != score) {
            this.score = score;
            reload();
        }
    }
}
