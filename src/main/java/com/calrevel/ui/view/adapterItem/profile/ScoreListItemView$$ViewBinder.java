package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Only instrumentIconView gets a field label. setScore null-checks imageView, imageViewAvatar,
 * textViewUserName, textViewArtistName and textViewSongName. It dereferences textViewVisibility
 * and instrumentIconView directly.
 */
public class ScoreListItemView$$ViewBinder<T extends ScoreListItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, 2131558448, null);
    target.imageView = finder.castView(view, 2131558448, "field 'imageView'");
    view = finder.findOptionalView(source, 2131558592, null);
    target.imageViewAvatar = finder.castView(view, 2131558592, "field 'imageViewAvatar'");
    view = finder.findOptionalView(source, 2131558487, null);
    target.textViewUserName = finder.castView(view, 2131558487, "field 'textViewUserName'");
    view = finder.findOptionalView(source, 2131558617, null);
    target.textViewArtistName = finder.castView(view, 2131558617, "field 'textViewArtistName'");
    view = finder.findOptionalView(source, 2131558618, null);
    target.textViewSongName = finder.castView(view, 2131558618, "field 'textViewSongName'");
    view = finder.findOptionalView(source, 2131558612, null);
    target.textViewVisibility = finder.castView(view, 2131558612, "field 'textViewVisibility'");
    view = finder.findRequiredView(source, 2131558613, "field 'instrumentIconView'");
    target.instrumentIconView = finder.castView(view, 2131558613, "field 'instrumentIconView'");
  }

  /**
   * Nulls every view. setScore on a new score then throws at textViewVisibility.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.imageViewAvatar = null;
    target.textViewUserName = null;
    target.textViewArtistName = null;
    target.textViewSongName = null;
    target.textViewVisibility = null;
    target.instrumentIconView = null;
  }
}
