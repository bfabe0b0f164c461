package com.calrevel.ui.view.adapterItem;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds title, image, instrument icon and subtitle. The imageView and title ids are the same as
 * those used by the activity item views.
 */
public class SongbookScoreItemView$$ViewBinder<T extends SongbookScoreItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558452, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, 2131558452, "field 'textViewTitle'");
    view = finder.findRequiredView(source, 2131558448, "field 'imageView'");
    target.imageView = finder.castView(view, 2131558448, "field 'imageView'");
    view = finder.findRequiredView(source, 2131558486, "field 'instrumentIconView'");
    target.instrumentIconView = finder.castView(view, 2131558486, "field 'instrumentIconView'");
    view = finder.findRequiredView(source, 2131558499, "field 'textViewSubtitle'");
    target.textViewSubtitle = finder.castView(view, 2131558499, "field 'textViewSubtitle'");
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
