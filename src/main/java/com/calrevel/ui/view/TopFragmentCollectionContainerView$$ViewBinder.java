/*
 * Connects a TopFragmentCollectionContainerView to its inflated layout. bind looks up the grid
 * list by id and stores it in recyclerView, and attaches a click handler to the more-collections
 * text; unbind clears the field again.
 */
package com.calrevel.ui.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class TopFragmentCollectionContainerView$$ViewBinder<T extends com.calrevel.ui.view.TopFragmentCollectionContainerView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.gridView, "field 'recyclerView'");
      target.recyclerView = finder.castView(view, R.id.gridView, "field 'recyclerView'");
      // The click goes through ButterKnife's debouncing listener, which drops rapid repeat clicks
      // before it calls the target's handler.
      view = finder.findRequiredView(source, R.id.textViewMoreCollections, "method 'onButtonMoreCollectionClick'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onButtonMoreCollectionClick(p0);
          }
        });
    }

    /**
     * Only the field is cleared; the click listener stays set on the view.
     */
    @Override public void unbind(T target) {
      target.recyclerView = null;
    }
  }
