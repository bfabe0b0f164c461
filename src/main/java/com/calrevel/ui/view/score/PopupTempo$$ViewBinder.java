/*
 * Binds the tempo label and seek bar of a PopupTempo by id; the popup's constructor needs both
 * before it calls setTempo.
 */
package com.calrevel.ui.view.score;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class PopupTempo$$ViewBinder<T extends PopupTempo> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups are required, so a layout missing either id fails to bind with the quoted
    // description.
    view = finder.findRequiredView(source, R.id.textViewTempo, "field 'textViewTempo'");
    target.textViewTempo = finder.castView(view, R.id.textViewTempo, "field 'textViewTempo'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekBar, "field 'seekBar'");
  }

  /**
   * Clears both references that bind set.
   */
  @Override public void unbind(T target) {
    target.textViewTempo = null;
    target.seekBar = null;
  }
}
