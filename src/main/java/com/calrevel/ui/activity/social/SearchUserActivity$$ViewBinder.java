/*
 * Binds SearchUserActivity's search field and list to their views, failing at bind time if either
 * id is missing from the layout, and clears both references on unbind.
 */
package com.calrevel.ui.activity.social;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.calrevel.R;

public class SearchUserActivity$$ViewBinder<T extends com.calrevel.ui.activity.social.SearchUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editTexSearch, "field 'editText'");
    target.editText = finder.castView(view, R.id.editTexSearch, "field 'editText'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.editText = null;
    target.recyclerView = null;
  }
}
