/*
 * Binds a score activity row. The base binder sets the shared title, time, like button and counts,
 * and this class then adds the score title, score image, user picture, username and instrument
 * icon, all of them required.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

/**
 * Runs the base binder first, then binds the five score fields. instrumentIconView uses the same
 * id as in SongbookScoreItemView.
 */
public class ActivityScoreItemView$$ViewBinder<T extends ActivityScoreItemView> extends ActivityBaseItemView$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // super.bind runs first, so the shared fields and the like listener are already set even if a
    // later lookup here throws.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.textViewScoreTitle, "field 'textViewScoreTitle'");
    target.textViewScoreTitle = finder.castView(view, R.id.textViewScoreTitle, "field 'textViewScoreTitle'");
    // The score image is found under the generic image id, so the layout's main picture must carry
    // that id.
    view = finder.findRequiredView(source, R.id.image, "field 'imageViewScore'");
    target.imageViewScore = finder.castView(view, R.id.image, "field 'imageViewScore'");
    view = finder.findRequiredView(source, R.id.imageViewUser, "field 'imageViewUser'");
    target.imageViewUser = finder.castView(view, R.id.imageViewUser, "field 'imageViewUser'");
    view = finder.findRequiredView(source, R.id.textViewUsername, "field 'textViewUser'");
    target.textViewUser = finder.castView(view, R.id.textViewUsername, "field 'textViewUser'");
    // Uses the instrumentView id, which differs from the instruImageView id that ScoreListItemView
    // binds its icon with.
    view = finder.findRequiredView(source, R.id.instrumentView, "field 'instrumentIconView'");
    target.instrumentIconView = finder.castView(view, R.id.instrumentView, "field 'instrumentIconView'");
  }

  /**
   * Clears the base fields first, then the five score fields.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.textViewScoreTitle = null;
    target.imageViewScore = null;
    target.imageViewUser = null;
    target.textViewUser = null;
    target.instrumentIconView = null;
  }
}
