/*
 * Connects the four views of a SongbookScoreItemView through ButterKnife. bind finds each required
 * child in source by id and casts it to the type of its target field, and unbind nulls those
 * fields again. The title and subtitle come from R.id.title and R.id.subtitle, and the icon comes
 * from R.id.instrumentView.
 */
package com.calrevel.ui.view.adapterItem;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class SongbookScoreItemView$$ViewBinder<T extends SongbookScoreItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    // castView casts to the field's type, so the view with this id must be an InstrumentIconView
    // in the layout.
    view = finder.findRequiredView(source, R.id.instrumentView, "field 'instrumentIconView'");
    target.instrumentIconView = finder.castView(view, R.id.instrumentView, "field 'instrumentIconView'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'textViewSubtitle'");
    target.textViewSubtitle = finder.castView(view, R.id.subtitle, "field 'textViewSubtitle'");
  }

  /**
   * Clears every field set by bind.
   */
  @Override public void unbind(T target) {
    target.textViewTitle = null;
    target.imageView = null;
    target.instrumentIconView = null;
    target.textViewSubtitle = null;
  }
}
