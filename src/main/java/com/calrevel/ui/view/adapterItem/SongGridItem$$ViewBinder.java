/*
 * Connects a SongGridItem's three views through ButterKnife. bind looks up each required child in
 * source by resource id and casts it into the matching target field, and unbind sets those fields
 * back to null. The name field is read from R.id.textViewTitle, and the chord count text from
 * R.id.textViewChordsNumber.
 */
package com.calrevel.ui.view.adapterItem;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class SongGridItem$$ViewBinder<T extends SongGridItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewTitle, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.textViewChordsNumber, "field 'textViewChordCount'");
    target.textViewChordCount = finder.castView(view, R.id.textViewChordsNumber, "field 'textViewChordCount'");
  }

  /**
   * Clears every field that bind set. reload must not run after this.
   */
  @Override public void unbind(T target) {
    target.textViewName = null;
    target.imageView = null;
    target.textViewChordCount = null;
  }
}
