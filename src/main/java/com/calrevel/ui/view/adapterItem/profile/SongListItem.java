/*
 * Shows one Song as a name plus a line of chord and score counts, dimming both texts when the song
 * has no sheet music. ButterKnife binds the two text views in onFinishInflate, and setSong needs
 * them bound first.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.Song;

public class SongListItem extends RelativeLayout {
    TextView textViewName;
    TextView textViewChordCount;

    Song song;

    public SongListItem(Context context) {
        super(context);
    }

    public SongListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SongListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SongListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setSong(Song song) {
        // Reference check: the same object passed again is not redrawn.
        if(this.song != song) {
            this.song = song;
            textViewName.setText(song.getName());

            final Resources resources = getResources();
            // A zero count uses the dedicated no_chord string instead of the plural. Any other
            // count picks the plural form and is also its format argument. For example, 3 chords
            // and 0 scores gives the chords plural filled with 3, then " | ", then no_score.
            final String chordsCountString = (song.getChordsCount() == 0)? resources.getString(R.string.no_chord): resources.getQuantityString(R.plurals.chords, song.getChordsCount(), song.getChordsCount());
            final String scoreCountString = (song.getScoresCount() == 0)? resources.getString(R.string.no_score) : resources.getQuantityString(R.plurals.scores, song.getScoresCount(), song.getScoresCount());
            textViewChordCount.setText(chordsCountString+" | "+ scoreCountString);

            // The enabled state is set on every refresh, so a recycled row that showed a song
            // without sheet music becomes enabled again for one that has it.
            textViewName.setEnabled(!song.hasNoSheetMusic());
            textViewChordCount.setEnabled(!song.hasNoSheetMusic());
        }
    }
}
