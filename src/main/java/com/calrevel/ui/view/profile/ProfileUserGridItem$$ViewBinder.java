/*
 * Looks up the three child views of a ProfileUserGridItem by id and stores them in its
 * package-visible fields; ButterKnife.bind in the item uses this class.
 */
package com.calrevel.ui.view.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class ProfileUserGridItem$$ViewBinder<T extends ProfileUserGridItem> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // lacking any of the three views cannot be bound.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewName, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.textViewPoint, "field 'textViewPoint'");
    target.textViewPoint = finder.castView(view, R.id.textViewPoint, "field 'textViewPoint'");
  }

  /**
   * Clears the three references that bind set.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.textViewName = null;
    target.textViewPoint = null;
  }
}
