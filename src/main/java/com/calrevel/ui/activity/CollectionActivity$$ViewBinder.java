/*
 * Binds CollectionActivity's cover, title, follow button and root view by id, failing when any id
 * is missing, and sets them to null on unbind.
 */
package com.calrevel.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageCover, "field 'imageViewCover'");
    target.imageViewCover = finder.castView(view, R.id.imageCover, "field 'imageViewCover'");
    view = finder.findRequiredView(source, R.id.collectionName, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.collectionName, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.buttonFollow, "field 'buttonFollow' and method 'onButtonFollowClick'");
    target.buttonFollow = finder.castView(view, R.id.buttonFollow, "field 'buttonFollow'");
    // Clicks on the follow button go through ButterKnife's debouncing listener, which ignores
    // rapid repeat clicks, and then call onButtonFollowClick. The button is both stored in its
    // field and given this listener, so it serves as view and click source.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onButtonFollowClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = view;
  }

  @Override public void unbind(T target) {
    target.imageViewCover = null;
    target.textViewTitle = null;
    target.buttonFollow = null;
    target.rootView = null;
  }
}
