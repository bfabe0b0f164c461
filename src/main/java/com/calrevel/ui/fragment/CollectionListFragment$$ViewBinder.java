/*
 * Connects a CollectionListFragment to its layout. bind looks up the recycler view, info text and
 * loading image by id and stores them in the fragment's fields, and unbind sets all three fields
 * to null.
 */
package com.calrevel.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;

public class CollectionListFragment$$ViewBinder<T extends CollectionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A missing id or wrong view type stops binding with an error naming the field.
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.textViewInfo = finder.castView(finder.findRequiredView(source, R.id.textViewInfo, "field 'textViewInfo'"), R.id.textViewInfo, "field 'textViewInfo'");
    target.imageViewCarlton = finder.castView(finder.findRequiredView(source, R.id.imageViewCarlton, "field 'imageViewCarlton'"), R.id.imageViewCarlton, "field 'imageViewCarlton'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.textViewInfo = null;
    target.imageViewCarlton = null;
  }
}
