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
		// Below Lollipop, or with no transition name or no shared view, the activity starts
		// without a shared-element transition.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || transitionName == null || cover == null) {
			activity.startActivity(intent);
		}
		else {
			ActivityOptionsCompat options =
					ActivityOptionsCompat.a(activity, cover, transitionName);
			ActivityCompat.a(activity, intent, options.a());
		}
	}

	public static void start(Activity activity, Intent intent, Pair<View, String>... transitions) {
		// Same fallback when no view and name pairs are passed.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || transitions.length <= 0) {
			activity.startActivity(intent);
		}
		else {
			ActivityOptionsCompat options =
					ActivityOptionsCompat.a(activity, transitions);
			ActivityCompat.a(activity, intent, options.a());
		}
	}
}
