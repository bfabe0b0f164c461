package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds name, image and date. The name and image ids match those bound in SongGridItem.
 */
public class AlbumHeaderItem$$ViewBinder<T extends AlbumHeaderItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558489, "field 'textViewName'");
    target.textViewName = finder.castView(view, 2131558489, "field 'textViewName'");
    view = finder.findRequiredView(source, 2131558448, "field 'imageView'");
    target.imageView = finder.castView(view, 2131558448, "field 'imageView'");
    view = finder.findRequiredView(source, 2131558490, "field 'textViewDate'");
    target.textViewDate = finder.castView(view, 2131558490, "field 'textViewDate'");
  }

  /**
   * Clears all three fields set by bind.
   */
  @Override public void unbind(T target) {
    target.textViewName = null;
    target.imageView = null;
    target.textViewDate = null;
  }
}
