package com.calrevel.bus.event;

/**
 * Bus event carrying the new Bluetooth adapter state (BluetoothAdapter.STATE_OFF 10, STATE_TURNING_ON
 * 11, STATE_ON 12, STATE_TURNING_OFF 13).
 */
public class BleEvent {

	int state;

	public BleEvent(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}
}
