/*
 * Connects a CollectionGridItemView to its layout. bind finds the cover image, the name text and
 * the header layout by id, casts each into its field, and fails with the quoted description if one
 * is absent. unbind sets the three fields back to null.
 */
package com.calrevel.ui.view.adapterItem;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class CollectionGridItemView$$ViewBinder<T extends com.calrevel.ui.view.adapterItem.CollectionGridItemView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.imageCover, "field 'imageViewCover'");
      target.imageViewCover = finder.castView(view, R.id.imageCover, "field 'imageViewCover'");
      view = finder.findRequiredView(source, R.id.collectionName, "field 'textViewCollectionName'");
      target.textViewCollectionName = finder.castView(view, R.id.collectionName, "field 'textViewCollectionName'");
      view = finder.findRequiredView(source, R.id.header, "field 'header'");
      target.header = finder.castView(view, R.id.header, "field 'header'");
    }

    /**
     * Once the fields are cleared, setCollection and getHeaderView need a fresh bind.
     */
    @Override public void unbind(T target) {
      target.imageViewCover = null;
      target.textViewCollectionName = null;
      target.header = null;
    }
  }
