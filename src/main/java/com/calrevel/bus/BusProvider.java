package com.calrevel.bus;

import com.squareup.otto.Bus;

/**
 * The one event bus of the app. Older code asks for it as getInstance(), newer code as getBus().
 * Events are posted and received on the main thread.
 */
public final class BusProvider {

	private static final Bus BUS = new Bus();

	private BusProvider() {
	}

	public static Bus getInstance() {
		return BUS;
	}

	public static Bus getBus() {
		return BUS;
	}
}
