/*
 * Row that shows one score of a songbook: the song name, the artist name, an instrument icon and
 * an image fetched by the shared ImageLoader. The views are filled by ButterKnife.bind in
 * onFinishInflate, so setScore needs an inflated view. setScore is the only way data gets in, and
 * it redraws only when passed a different Score instance.
 */
package com.calrevel.ui.view.adapterItem;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.model.Score;
import com.calrevel.ui.view.InstrumentIconView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SongbookScoreItemView extends RelativeLayout {

    TextView textViewTitle;

    ImageView imageView;

    InstrumentIconView instrumentIconView;

    TextView textViewSubtitle;

    Score score;

    public SongbookScoreItemView(Context context) {
        super(context);
    }

    public SongbookScoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SongbookScoreItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SongbookScoreItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Requires a non-null score, because its fields are read right after the identity check.
     */
    public void setScore(Score score) {
        if (this.score != score) {
            this.score = score;
            textViewTitle.setText(score.getSongName());
            textViewSubtitle.setText(score.getArtistName());
            instrumentIconView.setScore(score);
            // The old bitmap is dropped, and any earlier load cancelled, before the new load
            // starts. A reused row therefore shows nothing, rather than the previous score's
            // image, while the new one loads.
            if (imageView.getDrawable() != null)
                imageView.setImageBitmap(null);
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            ImageLoader.getInstance().displayImage(score.getImageUrl(), imageView);
        }
    }
}
