/*
 * Connects a ProfileInstrumentView to its title, its instrument row container and its add button,
 * each looked up by id and cast into the target field. Clicks on the add button go to
 * onButtonAddInstrumentClick. unbind nulls the three fields.
 */
package com.calrevel.ui.profile.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class ProfileInstrumentView$$ViewBinder<T extends ProfileInstrumentView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.textViewTitle = finder.castView(finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'"), R.id.textViewTitle, "field 'textViewTitle'");
    target.instrumentsContainer = finder.castView(finder.findRequiredView(source, R.id.instrumentContainer, "field 'instrumentsContainer'"), R.id.instrumentContainer, "field 'instrumentsContainer'");
    view = finder.findRequiredView(source, R.id.buttonAddInstrument, "field 'buttonAddInstrument' and method 'onButtonAddInstrumentClick'");
    target.buttonAddInstrument = finder.castView(view, R.id.buttonAddInstrument, "field 'buttonAddInstrument'");
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonAddInstrumentClick();
      }
    });
  }

  /**
   * The click listener set in bind is not removed here; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.textViewTitle = null;
    target.instrumentsContainer = null;
    target.buttonAddInstrument = null;
  }
}
