/*
 * Connects PopupTypeScore to its inflated layout. bind looks up three buttons by id, stores each
 * in its field and gives it a click forwarder, reusing one view variable, so each listener is
 * attached to the view found just before it; unbind later nulls the three fields.
 */
package com.calrevel.ui.view.score;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class PopupTypeScore$$ViewBinder<T extends PopupTypeScore> implements ButterKnife.ViewBinder<T> {

  /**
   * Each button gets its own forwarder. The ids must hold Buttons or the cast throws.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description when the id is absent, so the message names
    // both the field and the handler that could not be bound.
    view = finder.findRequiredView(source, R.id.buttonBoth, "field 'buttonBoth' and method 'onButtonBothClick'");
    target.buttonBoth = finder.castView(view, R.id.buttonBoth, "field 'buttonBoth'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          // p0 is the clicked view, which is always this button, since the listener is attached
          // only to it.
          target.onButtonBothClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buttonStaff, "field 'buttonStaff' and method 'onButtonStaffClick'");
    target.buttonStaff = finder.castView(view, R.id.buttonStaff, "field 'buttonStaff'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onButtonStaffClick(p0);
        }
      });
    // buttonTab is also an id in PopupFretboard's binder; the lookup searches only within source,
    // so each popup finds its own button.
    view = finder.findRequiredView(source, R.id.buttonTab, "field 'buttonTab' and method 'onButtonTabClick'");
    target.buttonTab = finder.castView(view, R.id.buttonTab, "field 'buttonTab'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onButtonTabClick(p0);
        }
      });
  }

  /**
   * Clears only the fields. The click listeners stay attached to the buttons.
   */
  @Override public void unbind(T target) {
    // Handlers reached through the listeners that remain after unbind find these fields null and
    // must not rely on them.
    target.buttonBoth = null;
    target.buttonStaff = null;
    target.buttonTab = null;
  }
}
