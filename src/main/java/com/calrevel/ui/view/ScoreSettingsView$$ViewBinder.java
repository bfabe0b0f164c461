/*
 * Connects a ScoreSettingsView to its inflated layout. bind looks up each required child by id,
 * casts it into the matching field, and attaches click listeners that forward to the target's
 * handler methods. unbind clears those fields again. The close, support and two pitch buttons get
 * a click handler but no field. bind needs the layout's children to exist already, which is why
 * the view binds in onFinishInflate.
 */
package com.calrevel.ui.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calrevel.R;

public class ScoreSettingsView$$ViewBinder<T extends ScoreSettingsView> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that is searched. findRequiredView fails, with the quoted description, when
   * an id is missing, and castView fails when the view is not of the field's type. A layout change
   * must therefore keep every id and type used here.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.switchMetronome = finder.castView(finder.findRequiredView(source, R.id.switchMetronome, "field 'switchMetronome'"), R.id.switchMetronome, "field 'switchMetronome'");
    target.switchVerticalScroll = finder.castView(finder.findRequiredView(source, R.id.switchVerticalScroll, "field 'switchVerticalScroll'"), R.id.switchVerticalScroll, "field 'switchVerticalScroll'");
    target.textViewTransposition = finder.castView(finder.findRequiredView(source, R.id.textViewTransposition, "field 'textViewTransposition'"), R.id.textViewTransposition, "field 'textViewTransposition'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.dmcaTV, "field 'textViewDmca' and method 'onTextViewDMCAClick'");
    target.textViewDmca = finder.castView(view, R.id.dmcaTV, "field 'textViewDmca'");
    // ButterKnife's DebouncingOnClickListener filters clicks, so taps in quick succession do not
    // each reach the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onTextViewDMCAClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonTab, "field 'buttonTab' and method 'onButtonTabClick'");
    target.buttonTab = finder.castView(view, R.id.buttonTab, "field 'buttonTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onButtonTabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonStaff, "field 'buttonStaff' and method 'onButtonStaffClick'");
    target.buttonStaff = finder.castView(view, R.id.buttonStaff, "field 'buttonStaff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onButtonStaffClick();
      }
    });
    target.fretlightCheckbox = finder.castView(finder.findRequiredView(source, R.id.fretlightCheckbox, "field 'fretlightCheckbox'"), R.id.fretlightCheckbox, "field 'fretlightCheckbox'");
    // From here on, the views are bound for clicks only. They have no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.buttonClose, "method 'onButtonCloseClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onButtonCloseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonZenDesk, "method 'onButtonZenDeskClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onButtonZenDeskClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonPitchLess, "method 'onButtonPitchLessClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onButtonPitchLessClick();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonPitchPlus, "method 'onButtonPitchPlusClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onButtonPitchPlusClick();
      }
    });
  }

  /**
   * Only the field references are nulled. Listeners set in bind stay on the views, and their inner
   * classes still hold target.
   */
  @Override public void unbind(T target) {
    target.switchMetronome = null;
    target.switchVerticalScroll = null;
    target.textViewTransposition = null;
    target.textViewDmca = null;
    target.buttonTab = null;
    target.buttonStaff = null;
    target.fretlightCheckbox = null;
  }
}
