package com.calrevel.bus.event;

/**
 * Bus event: the empty collections card was tapped.
 */
public class CollectionEmptyEvent {
}
