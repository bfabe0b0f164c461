package com.calrevel.bus.event;

/**
 * Bus event telling that a shown collection changed and its list is to be redrawn.
 */
public class CollectionChangedEvent {

	public CollectionChangedEvent() {
	}
}
