/*
 * Looks up the indicator, name text and instrument icon inside one list row for its row holder,
 * and sets all three back to null on unbind.
 */
package com.calrevel.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class InstrumentUserDialogFragment$InstrumentLevelAdapter$InstrumentLevelHolder$$ViewBinder<T extends InstrumentUserDialogFragment.InstrumentLevelAdapter.InstrumentLevelHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    // The indicator is stored as a plain View, so it is assigned without a cast.
    target.indicator = view;
    view = finder.findRequiredView(source, R.id.instrumentName, "field 'textViewInstrument'");
    target.textViewInstrument = finder.castView(view, R.id.instrumentName, "field 'textViewInstrument'");
    view = finder.findRequiredView(source, R.id.instrumentIconView, "field 'instrumentIconView'");
    // castView fails if the found view is not an InstrumentIconView.
    target.instrumentIconView = finder.castView(view, R.id.instrumentIconView, "field 'instrumentIconView'");
  }

  @Override public void unbind(T target) {
    target.indicator = null;
    target.textViewInstrument = null;
    target.instrumentIconView = null;
  }
}
