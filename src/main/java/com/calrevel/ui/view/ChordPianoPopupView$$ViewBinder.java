/*
 * Connects the piano popup's chord diagram and label to their fields and sends debounced taps on
 * the sound and close buttons to the matching handlers. Each lookup fails with the quoted member
 * description if the layout lacks that ID.
 */
package com.calrevel.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class ChordPianoPopupView$$ViewBinder<T extends ChordPianoPopupView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chordView, "field 'pianoChordView'");
    target.pianoChordView = finder.castView(view, R.id.chordView, "field 'pianoChordView'");
    view = finder.findRequiredView(source, R.id.chordTextView, "field 'textViewChordLabel'");
    target.textViewChordLabel = finder.castView(view, R.id.chordTextView, "field 'textViewChordLabel'");
    view = finder.findRequiredView(source, R.id.buttonSound, "method 'onButtonSoundClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonSoundClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonClose, "method 'onButtonCloseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonCloseClick();
      }
    });
  }

  /**
   * Only the two field references are cleared; the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.pianoChordView = null;
    target.textViewChordLabel = null;
  }
}
