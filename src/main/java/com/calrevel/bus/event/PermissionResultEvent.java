package com.calrevel.bus.event;

/**
 * Bus event of a granted runtime permission, with the request code it was asked with.
 */
public class PermissionResultEvent {

	int requestCode;

	public PermissionResultEvent(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}
}
