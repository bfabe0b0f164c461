package com.calrevel.bus.event;

/**
 * Bus event asking the host screen for the device's location (answered by a LocationEvent or a
 * LocationErrorEvent).
 */
public class LocationRequestEvent {
}
