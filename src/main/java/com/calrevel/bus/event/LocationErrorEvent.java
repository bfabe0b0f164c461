package com.calrevel.bus.event;

/**
 * Bus event telling that no location could be had: 1 the Play services request failed, 3 the user
 * refused the permission, 4 location is switched off; other codes have no specific cause.
 */
public class LocationErrorEvent {

	int errorCode;

	public LocationErrorEvent(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
