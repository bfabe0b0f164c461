/*
 * Bus event with no payload, posted by AccountUtil.logout once account removal completes.
 */
package com.calrevel.bus.event;

public class LogOutEvent {

	public LogOutEvent() {
	}

}
