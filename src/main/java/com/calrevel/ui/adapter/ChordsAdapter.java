/*
 * Binds a list of Chord objects to rows that show each chord's name and its ChordView drawing,
 * with one row per chord and a single view type.
 */
package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.Chord;
import com.calrevel.ui.score.ChordView;

import java.util.List;

public class ChordsAdapter extends RecyclerView.Adapter {

    /**
     * Must be set before the RecyclerView asks for getItemCount, which reads its size directly.
     */
    List<Chord> chords;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindChordHolder((ChordHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createChordHolder(viewGroup, i);
    }

    /**
     * The view type argument is ignored; every row inflates chord_view.
     */
    public ChordHolder createChordHolder(ViewGroup viewGroup, int i) {
        return new ChordHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chord_view, viewGroup, false));
    }

    public void bindChordHolder(ChordHolder chordHolder, int i) {
        chordHolder.bind(chords.get(i));
    }

    @Override
    public int getItemCount() {
        return chords.size();
    }

    public class ChordHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.chordTextView)
        TextView chordTextView;
        @Bind(R.id.chordView)
        ChordView chordView;
        Chord chord;

        public ChordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Keeps the chord on the holder and hands it to ChordView, replacing what a recycled
         * holder showed before.
         */
        public void bind(Chord chord) {
            this.chord = chord;
            chordTextView.setText(chord.getName());
            chordView.setChord(chord);
        }
    }
}
