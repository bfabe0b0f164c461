/*
 * Assigns AuthActivity's two container views by id once its layout is set, failing if either id is
 * missing, and sets both to null on unbind. The fields are plain View, so no cast is needed.
 */
package com.calrevel.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class AuthActivity$$ViewBinder<T extends AuthActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'containerView'");
    target.containerView = view;
    view = finder.findRequiredView(source, R.id.secondContainer, "field 'secondContainerView'");
    target.secondContainerView = view;
  }

  @Override public void unbind(T target) {
    target.containerView = null;
    target.secondContainerView = null;
  }
}
