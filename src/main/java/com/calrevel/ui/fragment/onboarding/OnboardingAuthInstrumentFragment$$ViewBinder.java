/*
 * Connects the instrument-selection fragment's fields and click handlers to the views in its
 * inflated layout. bind looks up each view by id, casts it into the matching field, and for
 * buttons attaches a click listener that forwards to the fragment's handler. unbind clears the
 * same fields. bind has to run after the layout exists, which the fragment does in onCreateView,
 * and before any handler or field is used.
 */
package com.calrevel.ui.fragment.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class OnboardingAuthInstrumentFragment$$ViewBinder<T extends OnboardingAuthInstrumentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message built from the description string if the layout has no
    // view with this id, so a missing or renamed id shows up at bind time rather than as a later
    // null field.
    view = finder.findRequiredView(source, R.id.buttonGuitarClassic, "field 'buttonGuitar' and method 'onButtonGuitarClick'");
    // The layout id buttonGuitarClassic fills the field named buttonGuitar, so renaming either
    // side means changing this line too.
    target.buttonGuitar = finder.castView(view, R.id.buttonGuitarClassic, "field 'buttonGuitar'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not open two level dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonGuitarClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonViolin, "field 'buttonViolin' and method 'onButtonViolinClick'");
    target.buttonViolin = finder.castView(view, R.id.buttonViolin, "field 'buttonViolin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonViolinClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonPiano, "field 'buttonPiano' and method 'onButtonPianoClick'");
    target.buttonPiano = finder.castView(view, R.id.buttonPiano, "field 'buttonPiano'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonPianoClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonBass, "field 'buttonBass' and method 'onButtonBassClick'");
    target.buttonBass = finder.castView(view, R.id.buttonBass, "field 'buttonBass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonBassClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonDrums, "field 'buttonDrums' and method 'onButtonDrumsClick'");
    target.buttonDrums = finder.castView(view, R.id.buttonDrums, "field 'buttonDrums'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonDrumsClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonUkulele, "field 'buttonUkulele' and method 'onButtonUkuleleClick'");
    target.buttonUkulele = finder.castView(view, R.id.buttonUkulele, "field 'buttonUkulele'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonUkuleleClick(v);
      }
    });
    // The list gets a field but no listener; its rows wire their own delete clicks in the adapter.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.buttonSave, "field 'buttonSave' and method 'onButtonSaveClick'");
    target.buttonSave = finder.castView(view, R.id.buttonSave, "field 'buttonSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The save and more handlers take no View, unlike the six instrument handlers above.
        target.onButtonSaveClick();
      }
    });
    // This view only gets a listener and no field, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.buttonMore, "method 'onButtonMoreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonMoreClick();
      }
    });
  }

  /**
   * Nulls every field that bind filled, so the fragment keeps no references to views after they
   * are gone; the listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.buttonGuitar = null;
    target.buttonViolin = null;
    target.buttonPiano = null;
    target.buttonBass = null;
    target.buttonDrums = null;
    target.buttonUkulele = null;
    target.recyclerView = null;
    target.buttonSave = null;
  }
}
