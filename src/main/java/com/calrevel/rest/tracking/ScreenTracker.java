package com.calrevel.rest.tracking;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.calrevel.JellyApp;

/**
 * Counts a view of the activity's screen when it is created, named after the activity's class.
 */
public class ScreenTracker {

	public ScreenTracker(Activity activity) {
		Tracker tracker = JellyApp.getTracker(activity);
		tracker.setScreenName(activity.getClass().getSimpleName());
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
