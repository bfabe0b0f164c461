/*
 * Connects the eight view fields of a CommentsActivity to views in its layout, and later releases
 * them. bind looks each ID up through the finder, which fails with the quoted field description
 * when a view is absent, then casts the view to the field's type. unbind sets the same eight
 * fields back to null, so bind must come first and the fields must not be used after unbind.
 */
package com.calrevel.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class CommentsActivity$$ViewBinder<T extends com.calrevel.ui.activity.CommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentRoot, "field 'contentRoot'");
    target.contentRoot = finder.castView(view, R.id.contentRoot, "field 'contentRoot'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    // The progress ID feeds the progressBar field, while progressCenter below feeds
    // centerProgress, so the two spinners are separate views.
    view = finder.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.buttonSend, "field 'buttonSend'");
    target.buttonSend = finder.castView(view, R.id.buttonSend, "field 'buttonSend'");
    view = finder.findRequiredView(source, R.id.llAddComment, "field 'llAddComment'");
    target.llAddComment = finder.castView(view, R.id.llAddComment, "field 'llAddComment'");
    view = finder.findRequiredView(source, R.id.rvComments, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rvComments, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.progressCenter, "field 'centerProgress'");
    target.centerProgress = finder.castView(view, R.id.progressCenter, "field 'centerProgress'");
  }

  @Override public void unbind(T target) {
    target.contentRoot = null;
    target.editText = null;
    target.progressBar = null;
    target.buttonSend = null;
    target.llAddComment = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.centerProgress = null;
  }
}
