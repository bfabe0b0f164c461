/*
 * Wires the report dialog's three buttons to ProfileReportFragment. bind looks up each required
 * view in the inflated layout, stores it in the matching target field and attaches a click
 * listener that calls the target's handler. unbind clears those three fields again.
 */
package com.calrevel.ui.fragment.profile;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class ProfileReportFragment$$ViewBinder<T extends ProfileReportFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reportButton, "field 'report' and method 'onButtonReportClick'");
    target.report = finder.castView(view, R.id.reportButton, "field 'report'");
    // DebouncingOnClickListener drops a repeated click that arrives before it has re-enabled
    // itself, so a quick double tap runs onButtonReportClick once. The remove and cancel listeners
    // below behave the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonReportClick();
      }
    });
    view = finder.findRequiredView(source, R.id.removeButton, "field 'remove' and method 'onButtonRemoveClick'");
    target.remove = finder.castView(view, R.id.removeButton, "field 'remove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonRemoveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.cancelButton, "field 'cancel' and method 'onButtonCancelClick'");
    target.cancel = finder.castView(view, R.id.cancelButton, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonCancelClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.report = null;
    target.remove = null;
    target.cancel = null;
  }
}
