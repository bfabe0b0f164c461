/*
 * Connects AlbumHeaderItem's name, image and date views through ButterKnife. bind finds each
 * required child in source by id and casts it into the target field, and unbind nulls the fields.
 * The name field is read from R.id.textViewTitle, and the image and date come from R.id.image and
 * R.id.textViewDate.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class AlbumHeaderItem$$ViewBinder<T extends AlbumHeaderItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails with the quoted field description, so the header layout must define all
    // three ids.
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewTitle, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.textViewDate, "field 'textViewDate'");
    target.textViewDate = finder.castView(view, R.id.textViewDate, "field 'textViewDate'");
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
