package com.calrevel.bus.event;

/**
 * Bus event carrying the chosen display mode: 1 for staff, 2 for tabs.
 */
public class DisplayModeEvent {

	int displayMode;

	public DisplayModeEvent(int displayMode) {
		this.displayMode = displayMode;
	}

	public int getDisplayMode() {
		return displayMode;
	}
}
