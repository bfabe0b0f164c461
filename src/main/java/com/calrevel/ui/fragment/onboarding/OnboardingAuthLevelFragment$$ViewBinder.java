/*
 * Connects the level dialog's fields and its save button to views in the dialog layout. bind looks
 * up seven views by id and casts each into its field, then gives the save button a debouncing
 * listener that calls onButtonSaveClick. unbind clears the seven fields. The dialog calls bind in
 * onCreateDialog before touching any of these fields.
 */
package com.calrevel.ui.fragment.onboarding;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class OnboardingAuthLevelFragment$$ViewBinder<T extends OnboardingAuthLevelFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id is seekBar but the field is seekbar; the description string names the field.
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekbar'");
    target.seekbar = finder.castView(view, R.id.seekBar, "field 'seekbar'");
    // The layout must hold views with all of these ids, or findRequiredView fails during bind.
    view = finder.findRequiredView(source, R.id.levelPointView, "field 'levelPointView'");
    target.levelPointView = finder.castView(view, R.id.levelPointView, "field 'levelPointView'");
    view = finder.findRequiredView(source, R.id.textViewExpert, "field 'textViewExpert'");
    target.textViewExpert = finder.castView(view, R.id.textViewExpert, "field 'textViewExpert'");
    view = finder.findRequiredView(source, R.id.textViewIntermediate, "field 'textViewIntermediate'");
    target.textViewIntermediate = finder.castView(view, R.id.textViewIntermediate, "field 'textViewIntermediate'");
    view = finder.findRequiredView(source, R.id.textViewBeginner, "field 'textViewBeginner'");
    target.textViewBeginner = finder.castView(view, R.id.textViewBeginner, "field 'textViewBeginner'");
    view = finder.findRequiredView(source, R.id.textViewNeverTouch, "field 'textViewNeverTouch'");
    target.textViewNeverTouch = finder.castView(view, R.id.textViewNeverTouch, "field 'textViewNeverTouch'");
    view = finder.findRequiredView(source, R.id.instrumentButton, "field 'instrumentButton'");
    target.instrumentButton = finder.castView(view, R.id.instrumentButton, "field 'instrumentButton'");
    // The save button gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.buttonSave, "method 'onButtonSaveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonSaveClick();
      }
    });
  }

  /**
   * Nulls the seven fields set in bind; the save button's listener stays on the view.
   */
  @Override
  public void unbind(T target) {
    target.seekbar = null;
    target.levelPointView = null;
    target.textViewExpert = null;
    target.textViewIntermediate = null;
    target.textViewBeginner = null;
    target.textViewNeverTouch = null;
    target.instrumentButton = null;
  }
}
