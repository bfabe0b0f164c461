package com.calrevel.ui.view.adapterItem;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the three fields by view id. The id for imageView is the same one several other item views
 * use for their image.
 */
public class SongGridItem$$ViewBinder<T extends SongGridItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558489, "field 'textViewName'");
    target.textViewName = finder.castView(view, 2131558489, "field 'textViewName'");
    view = finder.findRequiredView(source, 2131558448, "field 'imageView'");
    target.imageView = finder.castView(view, 2131558448, "field 'imageView'");
    view = finder.findRequiredView(source, 2131558655, "field 'textViewChordCount'");
    target.textViewChordCount = finder.castView(view, 2131558655, "field 'textViewChordCount'");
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
