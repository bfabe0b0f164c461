/*
 * ButterKnife binder that looks up three required views in the source, casts them and assigns them
 * to the target's package-private fields; a missing view fails with the quoted field description.
 */
package com.calrevel.ui.view.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class ScoreFromUserListView$$ViewBinder<T extends com.calrevel.ui.view.profile.ScoreFromUserListView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewUsername, "field 'textViewUserName'");
    target.textViewUserName = finder.castView(view, R.id.textViewUsername, "field 'textViewUserName'");
    view = finder.findRequiredView(source, R.id.instruImageView, "field 'instrumentIconView'");
    target.instrumentIconView = finder.castView(view, R.id.instruImageView, "field 'instrumentIconView'");
    view = finder.findRequiredView(source, R.id.imageViewAvatar, "field 'imageViewAvatar'");
    target.imageViewAvatar = finder.castView(view, R.id.imageViewAvatar, "field 'imageViewAvatar'");
  }

  /**
   * Nulls the same three fields so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.textViewUserName = null;
    target.instrumentIconView = null;
    target.imageViewAvatar = null;
  }
}
