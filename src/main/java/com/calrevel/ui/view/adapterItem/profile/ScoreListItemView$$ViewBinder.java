/*
 * Binds a score row whose layouts may differ. Six views are looked up as optional and only the
 * instrument icon as required, so a layout may leave out any view except the icon; unbind clears
 * all seven references.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

/**
 * Only instrumentIconView gets a field label. setScore null-checks imageView, imageViewAvatar,
 * textViewUserName, textViewArtistName and textViewSongName. It dereferences textViewVisibility
 * and instrumentIconView directly.
 */
public class ScoreListItemView$$ViewBinder<T extends ScoreListItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView returns null when the id is absent and gets null as its description, so a
    // missing view leaves its field null instead of throwing.
    view = finder.findOptionalView(source, R.id.image, null);
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findOptionalView(source, R.id.imageViewAvatar, null);
    target.imageViewAvatar = finder.castView(view, R.id.imageViewAvatar, "field 'imageViewAvatar'");
    view = finder.findOptionalView(source, R.id.textViewUsername, null);
    target.textViewUserName = finder.castView(view, R.id.textViewUsername, "field 'textViewUserName'");
    view = finder.findOptionalView(source, R.id.artist_name, null);
    target.textViewArtistName = finder.castView(view, R.id.artist_name, "field 'textViewArtistName'");
    view = finder.findOptionalView(source, R.id.song_name, null);
    target.textViewSongName = finder.castView(view, R.id.song_name, "field 'textViewSongName'");
    view = finder.findOptionalView(source, R.id.textViewVisibility, null);
    target.textViewVisibility = finder.castView(view, R.id.textViewVisibility, "field 'textViewVisibility'");
    // The icon id here is instruImageView, not the instrumentView id the activity and songbook
    // binders use. A layout without instruImageView makes bind throw.
    view = finder.findRequiredView(source, R.id.instruImageView, "field 'instrumentIconView'");
    target.instrumentIconView = finder.castView(view, R.id.instruImageView, "field 'instrumentIconView'");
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
