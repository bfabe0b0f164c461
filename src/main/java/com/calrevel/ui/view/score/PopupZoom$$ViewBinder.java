package com.calrevel.ui.view.score;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;

import com.calrevel.R;

/**
 * Binds the three zoom buttons of PopupZoom and sends each button's clicks to the matching
 * handler.
 */
public class PopupZoom$$ViewInjector {

	public static void inject( Finder finder, final com.calrevel.ui.view.score.PopupZoom target, Object source) {
		View view;
		view = finder.a(source, R.id.score_zoom_small, "field 'buttonSmall' and method 'onButtonSmallClick'");
		target.buttonSmall = (Button) view;
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View p0) {
						target.onButtonSmallClick(p0);
					}
				});
		view = finder.a(source, R.id.score_zoom_medium, "field 'buttonMedium' and method 'onButtonMediumClick'");
		target.buttonMedium = (Button) view;
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View p0) {
						target.onButtonMediumClick(p0);
					}
				});
		view = finder.a(source, R.id.score_zoom_large, "field 'buttonLarge' and method 'onButtonLargeClick'");
		target.buttonLarge = (Button) view;
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View p0) {
						target.onButtonLargeClick(p0);
					}
				});
	}

	/**
	 * Clears only the button fields. The click listeners set in inject stay on the views.
	 */
	public static void reset(com.calrevel.ui.view.score.PopupZoom target) {
		target.buttonSmall = null;
		target.buttonMedium = null;
		target.buttonLarge = null;
	}

}
