/*
 * Binds the four instrument buttons of a PopupFretboard by id and wires each button's click to the
 * matching handler on the popup: piano, guitar, none and tab.
 */
package com.calrevel.ui.view.score;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class PopupFretboard$$ViewBinder<T extends PopupFretboard> implements ButterKnife.ViewBinder<T> {

  /**
   * target is final so the anonymous listeners can capture it; each listener hands the clicked
   * view to its handler, which marks that view as selected.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails binding with this description, which names both the field and the handler
    // that depend on the view.
    view = finder.findRequiredView(source, R.id.buttonPiano, "field 'buttonPiano' and method 'onButtonPianoClick'");
    target.buttonPiano = finder.castView(view, R.id.buttonPiano, "field 'buttonPiano'");
    // The listener goes on the same view object just stored in the field, so p0 in the callback is
    // buttonPiano itself.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onButtonPianoClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buttonGuitare, "field 'buttonGuitare' and method 'onButtonGuitarClick'");
    target.buttonGuitare = finder.castView(view, R.id.buttonGuitare, "field 'buttonGuitare'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onButtonGuitarClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buttonNone, "field 'buttonNone' and method 'onButtonNoneClick'");
    target.buttonNone = finder.castView(view, R.id.buttonNone, "field 'buttonNone'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onButtonNoneClick(p0);
        }
      });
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
   * Clears only the fields. The click listeners set by bind stay attached to the buttons.
   */
  @Override public void unbind(T target) {
    target.buttonPiano = null;
    target.buttonGuitare = null;
    target.buttonNone = null;
    target.buttonTab = null;
  }
}
