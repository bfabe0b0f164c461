/*
 * Wires an ArtistActivity's six view fields to views found by resource id in the given source, and
 * sets them back to null on unbind. bind has to run after the activity's layout is in place,
 * because every lookup is required: ButterKnife's finder throws when an id is absent, and the
 * quoted field name goes into the error message.
 */
package com.calrevel.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class ArtistActivity$$ViewBinder<T extends ArtistActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageViewCover, "field 'imageViewCover'");
    target.imageViewCover = finder.castView(view, R.id.imageViewCover, "field 'imageViewCover'");
    view = finder.findRequiredView(source, R.id.buttonFollow, "field 'buttonFollow'");
    target.buttonFollow = finder.castView(view, R.id.buttonFollow, "field 'buttonFollow'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
    // Field names and ids differ here: container feeds coordinatorLayout and appbar feeds
    // appBarLayout. castView turns the plain View into the type each field declares.
    view = finder.findRequiredView(source, R.id.container, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.container, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
  }

  @Override public void unbind(T target) {
    target.imageViewCover = null;
    target.buttonFollow = null;
    target.textViewTitle = null;
    target.appBarLayout = null;
    target.coordinatorLayout = null;
    target.frameLayout = null;
  }
}
