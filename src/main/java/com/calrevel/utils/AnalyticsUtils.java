package com.calrevel.utils;

import android.content.Context;

import com.calrevel.JellyApp;

/**
 * Analytics events of the newer screens, sent through JellyApp's tracker.
 */
public class AnalyticsUtils {

	/**
	 * An item of the given kind ("video", "lesson", "score", "collection") was shown.
	 */
	public static void sendEvent(Context context, String itemType, String itemId) {
		JellyApp.trackEvent(context, "impression " + itemType, new String[][]{{"id", itemId}});
	}

	public static void trackOnboardingStart(Context context) {
		JellyApp.trackEvent(context, "onboarding start");
	}
}
