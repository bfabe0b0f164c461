package com.calrevel.bus.event;

/**
 * Bus event telling that the user granted the location permission.
 */
public class LocationGrantedEvent {
}
