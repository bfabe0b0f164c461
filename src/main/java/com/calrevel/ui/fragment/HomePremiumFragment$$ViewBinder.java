/*
 * Connects a HomePremiumFragment to its layout. bind stores the price label in its field, and
 * sends clicks on the try button to onButtonNextClick and on the remind-later text to
 * onRemindLaterClick. unbind clears only the label field.
 */
package com.calrevel.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class HomePremiumFragment$$ViewBinder<T extends HomePremiumFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.onlyNineTextView = finder.castView((View) finder.findRequiredView(source, R.id.onlyNine, "field 'onlyNineTextView'"), R.id.onlyNine, "field 'onlyNineTextView'");
    View view;
    // The view variable is reused for each clickable id; neither clickable is kept in a field.
    view = finder.findRequiredView(source, R.id.buttonTry, "method 'onButtonNextClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.textViewRemindMeLater, "method 'onRemindLaterClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRemindLaterClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.onlyNineTextView = null;
  }
}
