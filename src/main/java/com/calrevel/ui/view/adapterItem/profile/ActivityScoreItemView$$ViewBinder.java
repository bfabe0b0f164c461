package com.calrevel.ui.view.adapterItem.profile;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Runs the base binder first, then binds the five score fields. instrumentIconView uses the same
 * id as in SongbookScoreItemView.
 */
public class ActivityScoreItemView$$ViewBinder<T extends ActivityScoreItemView> extends ActivityBaseItemView$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, 2131558484, "field 'textViewScoreTitle'");
    target.textViewScoreTitle = finder.castView(view, 2131558484, "field 'textViewScoreTitle'");
    view = finder.findRequiredView(source, 2131558448, "field 'imageViewScore'");
    target.imageViewScore = finder.castView(view, 2131558448, "field 'imageViewScore'");
    view = finder.findRequiredView(source, 2131558485, "field 'imageViewUser'");
    target.imageViewUser = finder.castView(view, 2131558485, "field 'imageViewUser'");
    view = finder.findRequiredView(source, 2131558487, "field 'textViewUser'");
    target.textViewUser = finder.castView(view, 2131558487, "field 'textViewUser'");
    view = finder.findRequiredView(source, 2131558486, "field 'instrumentIconView'");
    target.instrumentIconView = finder.castView(view, 2131558486, "field 'instrumentIconView'");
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
