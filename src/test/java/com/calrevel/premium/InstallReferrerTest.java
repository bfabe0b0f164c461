/*
 * Sends the Play Store INSTALL_REFERRER broadcast straight to ManyInstallTrackerReceiver and
 * checks two effects. The referrer string must be stored in the gtm_install_referrer preferences.
 * A started service whose class name ends in CampaignTrackingService must carry the same referrer.
 */
package com.calrevel.premium;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.calrevel.utils.ManyInstallTrackerReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 42: the Play Store's install referrer reaches Tag Manager and Analytics' campaign tracking. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {

	@Test
	public void installReferrerIsKeptAndCampaignTrackingStarted() {
		Application app = RuntimeEnvironment.getApplication();
		String referrer = "utm_source=store&utm_campaign=spring";
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setClass(app, ManyInstallTrackerReceiver.class).putExtra("referrer", referrer));
		// Idling the main looper delivers the broadcast; before this the receiver has not run and
		// both checks would fail.
		ShadowLooper.idleMainLooper();

		assertEquals(referrer, app.getSharedPreferences("gtm_install_referrer", Context.MODE_PRIVATE).getString("referrer", null));
		Intent service;
		String started = null;
		// The loop drains every started service from the queue. If several CampaignTrackingService
		// intents were started, the last one's referrer wins; if none was, started stays null and
		// the assert fails.
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			if (service.getComponent().getClassName().endsWith("CampaignTrackingService")) started = service.getStringExtra("referrer");
		}
		assertEquals(referrer, started);
	}
}
