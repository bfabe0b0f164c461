package com.calrevel.bus.event;

/**
 * Bus event: whether a Fretlight guitar is now connected.
 */
public class ConnectionEvent {

	boolean connected;

	public ConnectionEvent(boolean connected) {
		this.connected = connected;
	}

	public boolean isConnected() {
		return connected;
	}
}
