package com.calrevel.bus.event;

import android.location.Location;

/**
 * Bus event carrying the device's location, the answer to a LocationRequestEvent.
 */
public class LocationEvent {

	Location location;

	public LocationEvent(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}
}
