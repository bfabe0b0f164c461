package com.calrevel.ui.view.score;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.calrevel.R;
import com.calrevel.ui.view.InstrumentIconView;

/**
 * Binds the four row views of TrackListItem. The check box uses the platform id
 * android.R.id.checkbox, so the layout must use that id.
 */
public class TrackListItem$$ViewInjector {

	public static void inject( Finder finder, final com.calrevel.ui.view.score.TrackListItem target, Object source) {
		View view;
		view = finder.a(source, R.id.track_name, "field 'textView'");
		target.textView = (TextView) view;
		view = finder.a(source, R.id.track_instrument, "field 'instrumentIconView'");
		target.instrumentIconView = (InstrumentIconView) view;
		view = finder.a(source, android.R.id.checkbox, "field 'checkBox'");
		target.checkBox = (CheckBox) view;
		// Only the mute button gets a click listener here. TrackListItem sets the check box
		// listeners itself in onFinishInflate.
		view = finder.a(source, R.id.view_track_button_mute, "field 'buttonMute' and method 'onButtonMuteClick'");
		target.buttonMute = (ImageButton) view;
		view.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View p0) {
						target.onButtonMuteClick(p0);
					}
				});
	}

	/**
	 * Clears only the view fields. Listeners already set stay on the views.
	 */
	public static void reset(com.calrevel.ui.view.score.TrackListItem target) {
		target.textView = null;
		target.instrumentIconView = null;
		target.checkBox = null;
		target.buttonMute = null;
	}

}
