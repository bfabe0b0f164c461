/*
 * Finds the chord name label and the ChordView in a chord row, assigns them to a ChordHolder, and
 * nulls both on unbind.
 */
package com.calrevel.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.ui.score.ChordView;

public class ChordsAdapter$ChordHolder$$ViewBinder<T extends ChordsAdapter.ChordHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.chordTextView, "field 'chordTextView'");
        target.chordTextView = finder.castView(view, R.id.chordTextView, "field 'chordTextView'");
        // castView returns the view typed as the field, here ChordView, so the layout must declare
        // that class at this id.
        view = finder.findRequiredView(source, R.id.chordView, "field 'chordView'");
        target.chordView = finder.castView(view, R.id.chordView, "field 'chordView'");
    }

    @Override
    public void unbind(T target) {
        target.chordTextView = null;
        target.chordView = null;
    }
}
