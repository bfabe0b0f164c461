/*
 * Static helpers that start an activity with a shared-element scene transition on Lollipop and
 * later. They start it plainly when the platform is older or no transition is given.
 */
package com.calrevel.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;

public class ActivityUtil {
	public static void start(Activity activity, Intent intent, String transitionName, View cover) {
		// A missing name or view also falls back to a plain start, because a shared-element
		// transition needs both.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || transitionName == null || cover == null) {
			activity.startActivity(intent);
		}
		else {
			ActivityOptionsCompat options =
					ActivityOptionsCompat.makeSceneTransitionAnimation(activity, cover, transitionName);
			ActivityCompat.startActivity(activity, intent, options.toBundle());
		}
	}

	public static void start(Activity activity, Intent intent, Pair<View, String>... transitions) {
		// An empty varargs call, start(activity, intent), takes the plain path.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || transitions.length <= 0) {
			activity.startActivity(intent);
		}
		else {
			ActivityOptionsCompat options =
					ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitions);
			ActivityCompat.startActivity(activity, intent, options.toBundle());
		}
	}
}
