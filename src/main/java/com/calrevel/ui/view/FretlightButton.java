/*
 * Turns the Fretlight Bluetooth connection into a single toggle button backed by the
 * FretlightManager singleton. Each click takes one step: it enables Bluetooth, stops a scan,
 * disconnects, cancels a pending connection, or starts a scan. updateState then redraws the label,
 * background and spinner from the manager's current state. While attached, the button receives
 * manager callbacks and Otto bus BLE events, and each one triggers the same refresh. Registration
 * in onAttachedToWindow is undone in onDetachedFromWindow.
 */
package com.calrevel.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.calrevel.JellyApp;
import com.calrevel.R;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.BleEvent;
import com.calrevel.bus.event.ConnectionEvent;
import com.calrevel.ui.drawable.SpinnerDrawable;
import com.calrevel.utils.DimenUtils;
import com.calrevel.utils.FretlightManager;
import com.optek.fretlight.sdk.FretlightGuitar;
import com.squareup.otto.Subscribe;

public class FretlightButton extends Button implements View.OnClickListener, FretlightManager.FretlightListener {


	public FretlightButton(Context context) {
		super(context);
	}

	public FretlightButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FretlightButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The click handler is the button itself, and the first updateState call makes the initial
		// label match the manager's state.
		setOnClickListener(this);
		updateState();
	}

	@Subscribe
	public void onBleEvent(BleEvent event) {
		// Only BLE state values 10 and 12 trigger a refresh; every other state value is ignored.
		switch (event.getState()) {
			case 10:
			case 12:
				updateState();
				break;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// In the layout editor the manager is never touched, matching updateState's edit-mode
		// branch. Bus registration still happens in both modes.
		if (!isInEditMode()) {
			FretlightManager.getInstance(getContext()).addListener(this);
		}
		// Must stay paired with unregister in onDetachedFromWindow; otherwise the bus keeps
		// delivering events to a detached view.
		BusProvider.getInstance().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (!isInEditMode()) {
			FretlightManager.getInstance(getContext()).removeListener(this);
		}
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onClick(final View view) {
		FretlightManager fretlightManager = FretlightManager.getInstance(getContext());
		// The context is cast to Activity, so the button must live in an Activity or a
		// ClassCastException is thrown. When BLE is unavailable a click does nothing, not even a
		// refresh.
		if (FretlightManager.isBleAvailable((Activity)getContext())) {
			// The checks run in the same priority order as updateState, so the label describes
			// what the next click does. For example, while the label reads Scanning, a click stops
			// the scan.
			if (!fretlightManager.isBluetoothEnabled()) {
				fretlightManager.enableBluetooth((Activity)getContext());
			}
			else {
				if (fretlightManager.isScanning()) {
					fretlightManager.stopScanning();
				}
				else {
					if (fretlightManager.isConnected()) {
						fretlightManager.disconnect();
					}
					else {
						if (fretlightManager.isConnecting()) {
							fretlightManager.cancelConnection();
						}
						else {
							fretlightManager.startScanning();
							JellyApp.trackEvent(getContext(), "start fretlight scanning");
						}
					}
				}
			}
			// Refreshes immediately instead of waiting for a manager callback to report the
			// change.
			updateState();
		}
	}

	/**
	 * Created lazily by showScanningIcon and reused for every later scan.
	 */
	private SpinnerDrawable spinner;

	private void updateState() {
		// The layout editor gets a fixed label without querying the manager.
		if (isInEditMode()) {
			setText(R.string.activate_fretlight);
		}
		else {
			FretlightManager fretlightManager = FretlightManager.getInstance(getContext());
			// Priority order: Bluetooth off, then scanning, then connected, then connecting, then
			// idle.
			if (!fretlightManager.isBluetoothEnabled()) {
				setText(R.string.connect_your_fretlight);
				setBackgroundResource(R.drawable.btn_raised_bg);
			}
			else {
				if (fretlightManager.isScanning()) {
					showScanningIcon();
					setText(R.string.Scanning);
					setBackgroundResource(R.drawable.btn_fretlight_connecting);
				}
				else {
					if (fretlightManager.isConnected()) {
						clearIcon();
						setText(R.string.Fretlight_connected);
						setBackgroundResource(R.drawable.btn_fretlight_connected);
					}
					else {
						if (fretlightManager.isConnecting()) {
							setText(R.string.Connecting_to_fretlight);
							setBackgroundResource(R.drawable.btn_fretlight_connecting);
						}
						else {
							clearIcon();
							setText(R.string.connect_your_fretlight);
							setBackgroundResource(R.drawable.btn_raised_bg);
						}
					}
				}
			}
		}
	}

	@Override
	public void onGuitarFound(final FretlightGuitar guitar) {
		updateState();
	}

	@Override
	public void onGuitarConnected(final FretlightGuitar guitar) {
		// Announces the connection to other bus subscribers; this view itself only subscribes to
		// BleEvent.
		JellyApp.trackEvent(getContext(), "fretlight connected");
		BusProvider.getInstance().post(new ConnectionEvent(true));
		updateState();
	}

	@Override
	public void onConnectionChanged() {
		updateState();
	}

	private void clearIcon() {
		// Keeps the left compound drawable and clears the right slot where the spinner sits, along
		// with top and bottom.
		setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, null, null);
	}

	private void showScanningIcon() {
		// Built once with a 20dp size and 2dp stroke; later calls reuse it and restart it.
		if (spinner == null) {
			spinner = new SpinnerDrawable.Builder(getContext())
				.color(Color.WHITE)
				.sweepSpeed(1f)
				.rotationSpeed(1f)
				.strokeWidth(DimenUtils.dpToPx(2))
				.minSweepAngle(20)
				.size(DimenUtils.dpToPx(20))
				.maxSweepAngle(300)
				.build();
		}
		// Puts the spinner on the right side while preserving whatever drawable is on the left.
		setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], null, spinner, null);
		spinner.setRunning(true);
	}

}
