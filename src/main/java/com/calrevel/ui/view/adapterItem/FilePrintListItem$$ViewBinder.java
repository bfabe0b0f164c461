/*
 * Connects a FilePrintListItem to its layout. bind looks up the title and date text views by id
 * and stores them in their fields. It also attaches a click handler on the delete button that
 * calls onButtonDeleteClick. unbind clears the two fields.
 */
package com.calrevel.ui.view.adapterItem;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class FilePrintListItem$$ViewBinder<T extends com.calrevel.ui.view.adapterItem.FilePrintListItem> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.text, "field 'textViewTitle'");
      target.textViewTitle = finder.castView(view, R.id.text, "field 'textViewTitle'");
      view = finder.findRequiredView(source, R.id.textViewDate, "field 'textViewDate'");
      target.textViewDate = finder.castView(view, R.id.textViewDate, "field 'textViewDate'");
      // ButterKnife's debouncing listener drops quick repeat taps on delete before they reach the
      // target.
      view = finder.findRequiredView(source, R.id.buttonDelete, "method 'onButtonDeleteClick'");
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onButtonDeleteClick();
          }
        });
    }

    /**
     * The delete button keeps its click listener after unbind.
     */
    @Override public void unbind(T target) {
      target.textViewTitle = null;
      target.textViewDate = null;
    }
  }
