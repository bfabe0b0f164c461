/*
 * Follows the same order as the other popup binders: bind runs once against the popup's views, and
 * unbind drops only the field references. The layout ids (score_zoom_small, medium, large) differ
 * from the field names, so the description strings carry the field names used in error messages.
 */
package com.calrevel.ui.view.score;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

/**
 * Binds the three zoom buttons of PopupZoom and sends each button's clicks to the matching
 * handler.
 */
public class PopupZoom$$ViewBinder<T extends PopupZoom> implements ButterKnife.ViewBinder<T> {

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A missing id throws with a message naming the field and handler; castView then needs the
		// found view to match buttonSmall's declared type.
		view = finder.findRequiredView(source, R.id.score_zoom_small, "field 'buttonSmall' and method 'onButtonSmallClick'");
		target.buttonSmall = finder.castView(view, R.id.score_zoom_small, "field 'buttonSmall'");
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View p0) {
						// The handler receives the clicked view, always the small button's view
						// here.
						target.onButtonSmallClick(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.score_zoom_medium, "field 'buttonMedium' and method 'onButtonMediumClick'");
		target.buttonMedium = finder.castView(view, R.id.score_zoom_medium, "field 'buttonMedium'");
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View p0) {
						target.onButtonMediumClick(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.score_zoom_large, "field 'buttonLarge' and method 'onButtonLargeClick'");
		target.buttonLarge = finder.castView(view, R.id.score_zoom_large, "field 'buttonLarge'");
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View p0) {
						target.onButtonLargeClick(p0);
					}
				});
	}

	/**
	 * Clears only the button fields. The click listeners set in bind stay on the views.
	 */
	@Override public void unbind(T target) {
		// After unbind, a click still reaches the handler through the remaining listener, but
		// these fields are then null.
		target.buttonSmall = null;
		target.buttonMedium = null;
		target.buttonLarge = null;
	}

}
