/*
 * Connects a ProfilePhotoGridView to its recycler view, title, add button and error text, each
 * looked up by id and cast into the target field. Clicks on the add button are sent to
 * onButtonAddPhotoClick. unbind nulls all four fields.
 */
package com.calrevel.ui.profile.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class ProfilePhotoGridView$$ViewBinder<T extends ProfilePhotoGridView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.textViewTitle = finder.castView(finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'"), R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.buttonAddPhoto, "field 'buttonAddPhoto' and method 'onButtonAddPhotoClick'");
    target.buttonAddPhoto = finder.castView(view, R.id.buttonAddPhoto, "field 'buttonAddPhoto'");
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, so a quick double tap calls onButtonAddPhotoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonAddPhotoClick();
      }
    });
    target.textViewError = finder.castView(finder.findRequiredView(source, R.id.textViewError, "field 'textViewError'"), R.id.textViewError, "field 'textViewError'");
  }

  /**
   * Only the field references are cleared; the add button keeps the click listener set in bind.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.textViewTitle = null;
    target.buttonAddPhoto = null;
    target.textViewError = null;
  }
}
