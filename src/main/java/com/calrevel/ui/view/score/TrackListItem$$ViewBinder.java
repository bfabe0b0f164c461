/*
 * Binder that fills a TrackListItem's view fields by looking up their ids in the given source
 * view, and forwards the mute button's clicks to onButtonMuteClick. The quoted strings name the
 * field or method each lookup is for, and ButterKnife uses them in its error message when a
 * required view is missing. unbind clears the four fields but leaves the click listener on the
 * mute button.
 */
package com.calrevel.ui.view.score;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class TrackListItem$$ViewBinder<T extends TrackListItem> implements ButterKnife.ViewBinder<T> {

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.track_name, "field 'textView'");
		target.textView = finder.castView(view, R.id.track_name, "field 'textView'");
		view = finder.findRequiredView(source, R.id.track_instrument, "field 'instrumentIconView'");
		target.instrumentIconView = finder.castView(view, R.id.track_instrument, "field 'instrumentIconView'");
		view = finder.findRequiredView(source, android.R.id.checkbox, "field 'checkBox'");
		target.checkBox = finder.castView(view, android.R.id.checkbox, "field 'checkBox'");
		view = finder.findRequiredView(source, R.id.view_track_button_mute, "field 'buttonMute' and method 'onButtonMuteClick'");
		target.buttonMute = finder.castView(view, R.id.view_track_button_mute, "field 'buttonMute'");
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View p0) {
						target.onButtonMuteClick(p0);
					}
				});
	}

	@Override public void unbind(T target) {
		target.textView = null;
		target.instrumentIconView = null;
		target.checkBox = null;
		target.buttonMute = null;
	}

}
