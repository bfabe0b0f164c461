package com.calrevel.bus.event;

/**
 * Bus event of the free-play timer: level 1, 2 and 3 stand for 5, 10 and 15 minutes played.
 */
public class PremiumStatusEvent {

	int level;

	public PremiumStatusEvent(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}
}
