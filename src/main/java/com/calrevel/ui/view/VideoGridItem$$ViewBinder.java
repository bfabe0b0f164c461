/*
 * Connects a VideoGridItem to its layout. bind finds four required views by id, casts each into
 * the matching field, and fails with the quoted field description if one is absent. The four are
 * the name and description text views, the cover image and the premium badge. unbind sets all four
 * fields back to null.
 */
package com.calrevel.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class VideoGridItem$$ViewBinder<T extends com.calrevel.ui.view.VideoGridItem> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.collectionName, "field 'textViewCollectionName'");
      target.textViewCollectionName = finder.castView(view, R.id.collectionName, "field 'textViewCollectionName'");
      view = finder.findRequiredView(source, R.id.textViewCollection, "field 'textViewCollectionDescription'");
      target.textViewCollectionDescription = finder.castView(view, R.id.textViewCollection, "field 'textViewCollectionDescription'");
      view = finder.findRequiredView(source, R.id.imageCover, "field 'imageView'");
      target.imageView = finder.castView(view, R.id.imageCover, "field 'imageView'");
      view = finder.findRequiredView(source, R.id.imageViewPremium, "field 'imageViewPremium'");
      target.imageViewPremium = finder.castView(view, R.id.imageViewPremium, "field 'imageViewPremium'");
    }

    /**
     * After this, the item's setters cannot run until it is bound again.
     */
    @Override public void unbind(T target) {
      target.textViewCollectionName = null;
      target.textViewCollectionDescription = null;
      target.imageView = null;
      target.imageViewPremium = null;
    }
  }
