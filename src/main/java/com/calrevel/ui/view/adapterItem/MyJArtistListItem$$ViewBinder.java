/*
 * Connects a MyJArtistListItem to its layout. bind finds the image view and the artist name text
 * view by id, casts each into its field, and fails with the quoted description if one is absent.
 * unbind sets both fields back to null.
 */
package com.calrevel.ui.view.adapterItem;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class MyJArtistListItem$$ViewBinder<T extends com.calrevel.ui.view.adapterItem.MyJArtistListItem> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
      target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
      view = finder.findRequiredView(source, R.id.textViewArtistName, "field 'textViewArtistName'");
      target.textViewArtistName = finder.castView(view, R.id.textViewArtistName, "field 'textViewArtistName'");
    }

    @Override public void unbind(T target) {
      target.imageView = null;
      target.textViewArtistName = null;
    }
  }
