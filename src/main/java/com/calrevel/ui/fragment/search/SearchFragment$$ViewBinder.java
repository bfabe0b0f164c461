/*
 * Connects SearchFragment's fields and click handlers to the views of its layout. bind looks up
 * each id in source, casts the view to its field's type and stores it. For six buttons, the
 * instrument container and the reset button, it also sets a listener that calls a no-argument
 * handler on the fragment. unbind later nulls the stored fields, so the fragment may use them only
 * between the two calls.
 */
package com.calrevel.ui.fragment.search;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

/**
 * Binds SearchFragment's annotated fields to views in source and wires its click handlers.
 */
public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent from source; the description string names the field
   * or method for that error. Every view bound here must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup, so each setOnClickListener must come right after
    // the findRequiredView of its own id.
    View view;
    view = finder.findRequiredView(source, R.id.layout_tag_view_group, "field 'tagViewGroup'");
    // castView returns the found view as the field's declared type, so the layout's view under
    // this id must be of that type.
    target.tagViewGroup = finder.castView(view, R.id.layout_tag_view_group, "field 'tagViewGroup'");
    view = finder.findRequiredView(source, R.id.fragment_search_button_scores, "field 'buttonScores' and method 'onButtonScoresClick'");
    target.buttonScores = finder.castView(view, R.id.fragment_search_button_scores, "field 'buttonScores'");
    // target is final and captured, so the listener always calls the fragment instance bound here.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          // The handler takes no arguments; the clicked view p0 is dropped.
          target.onButtonScoresClick();
        }
      });
    // Chords gets its own handler, wired the same way as scores.
    view = finder.findRequiredView(source, R.id.fragment_search_button_chords, "field 'buttonChords' and method 'onButtonChordsClick'");
    target.buttonChords = finder.castView(view, R.id.fragment_search_button_chords, "field 'buttonChords'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onButtonChordsClick();
        }
      });
    // The three difficulty buttons each have a separate handler, and nothing in this binder links
    // their states.
    view = finder.findRequiredView(source, R.id.fragment_search_button_easy, "field 'buttonEasy' and method 'onButtonEasyClick'");
    target.buttonEasy = finder.castView(view, R.id.fragment_search_button_easy, "field 'buttonEasy'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onButtonEasyClick();
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_search_button_medium, "field 'buttonMedium' and method 'onButtonMediumClick'");
    target.buttonMedium = finder.castView(view, R.id.fragment_search_button_medium, "field 'buttonMedium'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onButtonMediumClick();
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_search_button_hard, "field 'buttonHard' and method 'onButtonHardClick'");
    target.buttonHard = finder.castView(view, R.id.fragment_search_button_hard, "field 'buttonHard'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onButtonHardClick();
        }
      });
    // buttonSynchro's clicks go to onButtonVideoClick.
    view = finder.findRequiredView(source, R.id.fragment_search_button_synchro, "field 'buttonSynchro' and method 'onButtonVideoClick'");
    target.buttonSynchro = finder.castView(view, R.id.fragment_search_button_synchro, "field 'buttonSynchro'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onButtonVideoClick();
        }
      });
    // The switch and the instruments text are stored with no listener set here.
    view = finder.findRequiredView(source, R.id.fragment_search_switch_synchro, "field 'switchSynchro'");
    target.switchSynchro = finder.castView(view, R.id.fragment_search_switch_synchro, "field 'switchSynchro'");
    view = finder.findRequiredView(source, R.id.fragment_search_textview_instruments, "field 'textViewInstruments'");
    target.textViewInstruments = finder.castView(view, R.id.fragment_search_textview_instruments, "field 'textViewInstruments'");
    // Bound as a plain View, so any view type works as the instrument container.
    view = finder.findRequiredView(source, R.id.fragment_search_button_instrument_container, "field 'buttonInstrumentContainer' and method 'onSelectInstrumentClick'");
    target.buttonInstrumentContainer = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onSelectInstrumentClick();
        }
      });
    // The reset button has no field; only its click handler is wired.
    view = finder.findRequiredView(source, R.id.fragment_search_button_reset, "method 'onButtonResetClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onButtonResetClick();
        }
      });
  }

  /**
   * Clears the view fields only. The click listeners set in bind stay on the views and still
   * reference target.
   */
  @Override public void unbind(T target) {
    // A click that reaches the listeners after this finds these fields null in the fragment.
    target.tagViewGroup = null;
    target.buttonScores = null;
    target.buttonChords = null;
    target.buttonEasy = null;
    target.buttonMedium = null;
    target.buttonHard = null;
    target.buttonSynchro = null;
    target.switchSynchro = null;
    target.textViewInstruments = null;
    // The reset button was never stored, so it has nothing to clear.
    target.buttonInstrumentContainer = null;
  }
}
