/*
 * Looks up the fragment's recycler view and loading image by resource id and assigns them to its
 * fields in bind, then clears both fields in unbind.
 */
package com.calrevel.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calrevel.R;

public class NewHomeFreshFragment$$ViewBinder<T extends com.calrevel.ui.fragment.NewHomeFreshFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, when the id is absent from source, so
    // the fragment layout must contain both ids.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.imageViewCarlton, "field 'imageViewCarlton'");
    target.imageViewCarlton = finder.castView(view, R.id.imageViewCarlton, "field 'imageViewCarlton'");
  }

  /**
   * Nulling the fields drops the view references, so the fragment must not use them again until
   * bind runs.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.imageViewCarlton = null;
  }
}
