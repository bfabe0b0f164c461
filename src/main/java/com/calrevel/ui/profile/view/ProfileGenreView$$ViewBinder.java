/*
 * Connects a ProfileGenreView to the child views found in its source. bind looks up each required
 * view by id and casts it into the matching target field. It also sends clicks on the add button
 * to onButtonAddGenreClick. unbind clears those fields again.
 */
package com.calrevel.ui.profile.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class ProfileGenreView$$ViewBinder<T extends ProfileGenreView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buttonAddGenre, "field 'buttonAddGenre' and method 'onButtonAddGenreClick'");
    target.buttonAddGenre = finder.castView(view, R.id.buttonAddGenre, "field 'buttonAddGenre'");
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, so one tap calls the add callback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonAddGenreClick();
      }
    });
    target.textViewGenres = finder.castView(finder.findRequiredView(source, R.id.textViewGenres, "field 'textViewGenres'"), R.id.textViewGenres, "field 'textViewGenres'");
    target.textViewTitle = finder.castView(finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'"), R.id.textViewTitle, "field 'textViewTitle'");
  }

  /**
   * Only the field references are nulled; the button keeps the click listener that bind attached.
   */
  @Override public void unbind(T target) {
    target.buttonAddGenre = null;
    target.textViewGenres = null;
    target.textViewTitle = null;
  }
}
