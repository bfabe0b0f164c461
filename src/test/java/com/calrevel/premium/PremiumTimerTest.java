/*
 * Registers the test itself on the Otto bus and sends two broadcasts to PremiumTimerEventReceiver,
 * one with premium_timer_level 3 and one without the extra. It expects the posted
 * PremiumStatusEvent levels in order: 3, then 1 for the missing extra.
 */
package com.calrevel.premium;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.PremiumStatusEvent;
import com.calrevel.utils.PremiumTimerEventReceiver;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 39: the free-play timer's broadcast reports the time played on the bus. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTimerTest {

	/**
	 * Levels received by onStatus, in arrival order.
	 */
	final List<Integer> levels = new ArrayList<>();

	@Subscribe
	public void onStatus(PremiumStatusEvent event) {
		levels.add(event.getLevel());
	}

	@Test
	public void timerBroadcastPostsItsLevelAndAMissingLevelCountsAsOne() {
		Application app = RuntimeEnvironment.getApplication();
		// Registration must come before the broadcasts. Unregistering in finally keeps this
		// instance off the shared bus even if delivery throws.
		BusProvider.getBus().register(this);
		try {
			app.sendBroadcast(new Intent(app, PremiumTimerEventReceiver.class).putExtra("premium_timer_level", 3));
			app.sendBroadcast(new Intent(app, PremiumTimerEventReceiver.class));
			// One idle of the main looper delivers both broadcasts in the order they were sent.
			ShadowLooper.idleMainLooper();
		} finally {
			BusProvider.getBus().unregister(this);
		}
		assertEquals(java.util.Arrays.asList(3, 1), levels);
	}
}
