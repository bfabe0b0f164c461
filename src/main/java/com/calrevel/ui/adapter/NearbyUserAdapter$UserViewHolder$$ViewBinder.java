/*
 * Connects a NearbyUserAdapter.UserViewHolder to its item layout. bind finds the username,
 * distance and image views by id, casts each one and stores it on the holder. unbind sets the same
 * three fields back to null.
 */
package com.calrevel.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;

public class NearbyUserAdapter$UserViewHolder$$ViewBinder<T extends NearbyUserAdapter.UserViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so the item layout must hold all three ids.
    target.textViewUsername = finder.castView(finder.findRequiredView(source, R.id.text_username, "field 'textViewUsername'"), R.id.text_username, "field 'textViewUsername'");
    target.textViewDistance = finder.castView(finder.findRequiredView(source, R.id.text_distance, "field 'textViewDistance'"), R.id.text_distance, "field 'textViewDistance'");
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.image, "field 'imageView'"), R.id.image, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.textViewUsername = null;
    target.textViewDistance = null;
    target.imageView = null;
  }
}
