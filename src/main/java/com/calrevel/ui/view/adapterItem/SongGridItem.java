/*
 * Card for one song in a grid that shows its name, a line with the chord and score counts, and a
 * cover image loaded through the shared ImageLoader. ButterKnife.bind in onFinishInflate fills the
 * view fields, so setSong must only be called on an inflated card. setSong stores the song and
 * calls reload only when it gets a different instance, so rebinding the same object sends no new
 * image request.
 */
package com.calrevel.ui.view.adapterItem;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.Song;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SongGridItem extends CardView {

    TextView textViewName;

    ImageView imageView;

    TextView textViewChordCount;

    Song song;

    public SongGridItem(Context context) {
        super(context);
    }

    public SongGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SongGridItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns without touching the views when no song is set, for example after setSong(null).
     */
    private void reload(){
        if(song == null) return;

        textViewName.setText(song.getName());

        // Scores and chords
        Resources res = getResources();
        // A count of zero uses a fixed empty-count string instead of a plural. For 3 chords and 0
        // scores, the line is the count_chords plural for 3, then " | ", then the
        // empty_score_count string.
        String chords = song.getChordsCount() == 0 ? res.getString(R.string.empty_chord_count) : res.getQuantityString(R.plurals.count_chords, song.getChordsCount(), song.getChordsCount());
        String scores = song.getScoresCount() == 0 ? res.getString(R.string.empty_score_count) : res.getQuantityString(R.plurals.count_scores, song.getScoresCount(), song.getScoresCount());
        textViewChordCount.setText(chords + " | " + scores);

        // The pending load is cancelled and the bitmap cleared before the new request. This stops
        // a recycled card from showing the previous song's image, and stops an older request from
        // landing after the new one.
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        imageView.setImageBitmap(null);
        ImageLoader.getInstance().displayImage(song.getImageUrl(), imageView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setSong(Song song) {
        if(this.song != song) {
            this.song = song;
            reload();
        }
    }
}
