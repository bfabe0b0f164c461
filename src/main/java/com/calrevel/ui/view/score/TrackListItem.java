package com.calrevel.ui.view.score;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.MuteTrackEvent;
import com.calrevel.model.Track;
import com.calrevel.ui.view.InstrumentIconView;

public class TrackListItem extends RelativeLayout
		implements	CompoundButton.OnCheckedChangeListener {

    /**
     * The listener interface for receiving check events of a track item.
     * It is registered with setCheckCallback and invoked when the user
     * touches the item's check box.
     */
    public interface CheckListener{

        /**
         * On track list checked.
         *
         * @param track the track
         * @param wasChecked the was checked
         */
        void onTrackListChecked(Track track, boolean wasChecked);
    }

    /** The track. */
    Track track;

	/** The instrument icon view. */
	InstrumentIconView instrumentIconView;

	/** The text view. */
	TextView textView;

	/** The button mute. */
	ImageButton buttonMute;

	/** The check callback. */
	CheckListener checkCallback;

	/** The check box change from touch. */
	boolean checkBoxChangeFromTouch = false;

	/** The check box. */
    CheckBox checkBox;

	/**
	 * Instantiates a new track list item.
	 *
	 * @param context the context
	 */
	public TrackListItem(Context context) {
		super(context);
	}

	/**
	 * Instantiates a new track list item.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
	public TrackListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Instantiates a new track list item.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 * @param defStyleAttr the def style attr
	 */
	public TrackListItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Reload check state.
	 */
    private void reloadCheckState() {
		// The title's selected state, the icon colour and the check box all follow
		// track.isSelected().
		textView.setSelected(track.isSelected());
		instrumentIconView.setDrawingColor(track.isSelected() ? getResources().getColor(R.color.accent) :
				getResources().getColor(R.color.black_shadow));

		checkBox.setChecked(track.isSelected());
    }

	/**
	 * On button mute click.
	 *
	 * @param v the v
	 */
	public void onButtonMuteClick(View v){
		track.setMute(!track.isMute());
		// Image level 0 means muted and 2 means not muted. setTrack uses the same mapping.
		buttonMute.setImageLevel(track.isMute() ? 0 : 2);
		// Posted after the flag flips, so subscribers see the new mute state.
		BusProvider.getInstance().post(new MuteTrackEvent(track));
	}

	/**
	 * On checked changed.
	 *
	 * @param buttonView the button view
	 * @param isChecked the is checked
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only changes started by a touch reach the callback. The setChecked call in
		// reloadCheckState leaves the flag false, so redrawing a row never reports back.
		if (checkCallback != null && checkBoxChangeFromTouch) {
            // Passes the state the box had before this change.
            checkCallback.onTrackListChecked(track, !isChecked);
			// Reset right away so the next programmatic change is not reported.
			checkBoxChangeFromTouch = false;
		}
	}

	/**
	 * On finish inflate.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Binds the views first, because checkBox is null until this call.
		ButterKnife.bind(this);

		checkBox.setOnCheckedChangeListener(this);
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The box has already toggled itself (CompoundButton.performClick) when this runs,
				// without reporting; the flag makes this change reported as a touch.
				checkBoxChangeFromTouch = true;
				onCheckedChanged(checkBox, checkBox.isChecked());
			}
		});
	}

	/**
	 * Sets the check callback.
	 *
	 * @param checkCallback the new check callback
	 */
	public void setCheckCallback(CheckListener checkCallback) {
		this.checkCallback = checkCallback;
	}

	/**
	 * Sets the track.
	 *
	 * @param track the new track
	 */
	public void setTrack(Track track) {
		// Title and icon are rebound only for a different Track instance. Mute and selection are
		// refreshed on every call because they can change on the same object.
		if(this.track != track){
			this.track = track;
			textView.setText(track.getTitle());
			instrumentIconView.setTrack(track);
		}

		buttonMute.setImageLevel(track.isMute() ? 0 : 2);

		reloadCheckState();
	}
}
