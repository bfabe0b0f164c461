package com.calrevel;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.calrevel.auth.AccountUtil;
import com.calrevel.database.DatabaseManager;
import com.calrevel.model.Score;
import com.calrevel.utils.CrashlyticsUtil;
import com.calrevel.utils.ErrorReporter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.squareup.leakcanary.RefWatcher;

import io.fabric.sdk.android.Fabric;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class JellyApp extends android.app.Application
{
	public static final String KEY_SHEET_MUSIC = "sheet music";
	public static final String KEY_CRASH_ABI = "deviceABI";
	public static final String KEY_CRASH_IS_LOGGED = "isLogged";
	public static Score scoreToPlay;
	Tracker tracker;
	RefWatcher refWatcher;

	/**
	 * Creates one tracker per application the first time it is needed and caches it on the
	 * JellyApp instance, so all callers share one tracker and its screen name. The cast requires
	 * the manifest's application class to be JellyApp.
	 */
	public static Tracker getTracker(Activity activity)
	{
		JellyApp app = ((JellyApp) activity.getApplication());
		if (app.tracker == null)
		{
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(activity.getApplicationContext());
			analytics.getLogger().setLogLevel(Logger.LogLevel.INFO);
			app.tracker = analytics.newTracker(R.xml.app_tracker);
		}
		return app.tracker;
	}

	/**
	 * A null referrer sends nothing. Otherwise one screen view is sent carrying the campaign
	 * parameters parsed from the URL.
	 */
	public static void saveReferrerIfExists(Activity activity, Uri referrer)
	{
		if (referrer != null)
		{
			String refString = referrer.toString();
			getTracker(activity).send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(refString).build());
		}
	}

	/**
	 * The three ints are string resource ids, resolved through the activity's resources.
	 */
	public static void sendEvent(Activity activity, int category, int action, int label)
	{
		getTracker(activity).send(new HitBuilders.EventBuilder().setCategory(
				activity.getResources().getString(category)).setAction(
				activity.getResources().getString(action)).setLabel(activity.getResources().getString(label)).build());
	}

	public static void sendEvent(Activity activity, String category, String action, String label)
	{
		getTracker(activity).send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
	}

	public static void sendEvent(Activity activity, int category, int action, String label)
	{
		getTracker(activity).send(new HitBuilders.EventBuilder().setCategory(
				activity.getResources().getString(category)).setAction(
				activity.getResources().getString(action)).setLabel(label).build());
	}

	/**
	 * Drops the event without notice when the context is not an Activity.
	 */
	public static void sendEvent(Context context, int category, int action, int label)
	{
		if (context instanceof Activity)
		{
			sendEvent(((Activity) context), category, action, label);
		}
	}

	/**
	 * The variable is the full resource name of idResource, in package:type/entry form, not a
	 * string value.
	 */
	public static void sendTiming(Activity activity, int category, int idResource, String label, long time)
	{
		getTracker(activity).send(new HitBuilders.TimingBuilder().setCategory(
				activity.getResources().getString(category)).setVariable(
				activity.getResources().getResourceName(idResource)).setLabel(label).setValue(time).build());
	}

	/**
	 * Drops the timing without notice when the context is not an Activity.
	 */
	public static void sendTiming(Context context, int category, int idResource, String label, long time)
	{
		if (context instanceof Activity)
		{
			sendTiming(((Activity) context), category, idResource, label, time);
		}
	}

	/**
	 * The fragment must be attached, because its activity supplies the tracker. The screen name
	 * stays on the shared tracker for later hits until something changes it.
	 */
	public static void sendFragmentView(Fragment fragment)
	{
		getTracker(fragment.getActivity()).setScreenName(fragment.getClass().getSimpleName());
		getTracker(fragment.getActivity()).send(new HitBuilders.AppViewBuilder().build());
	}

	/**
	 * The same shared tracker as getTracker(Activity), reached from any context of the app.
	 */
	private static Tracker getTracker(Context context)
	{
		JellyApp app = ((JellyApp) context.getApplicationContext());
		if (app.tracker == null)
		{
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(context.getApplicationContext());
			analytics.getLogger().setLogLevel(Logger.LogLevel.INFO);
			app.tracker = analytics.newTracker(R.xml.app_tracker);
		}
		return app.tracker;
	}

	public static void trackEvent(Context context, String event)
	{
		trackEvent(context, event, null);
	}

	/**
	 * Sends an event whose category and action are the event name. Properties are name/value
	 * pairs and go into the label, e.g. {{"to", "tabs"}} gives "to=tabs".
	 */
	public static void trackEvent(Context context, String event, String[][] properties)
	{
		HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory(event).setAction(event);
		if (properties != null && properties.length > 0)
		{
			StringBuilder label = new StringBuilder();
			for (String[] property : properties)
			{
				if (label.length() > 0)
				{
					label.append(", ");
				}
				label.append(property[0]).append('=').append(property[1]);
			}
			builder.setLabel(label.toString());
		}
		getTracker(context).send(builder.build());
	}

	public static void trackEventWithProperties(Context context, String event, String[][] properties)
	{
		trackEvent(context, event, properties);
	}

	public static void logEvent(Context context, String event, String[]... properties)
	{
		trackEvent(context, event, properties);
	}

	/**
	 * Name/value pairs that go with every later hit of the tracker.
	 */
	public static void setUserProperties(Context context, String[]... properties)
	{
		Tracker tracker = getTracker(context);
		for (String[] property : properties)
		{
			tracker.set(property[0], property[1]);
		}
	}

	/**
	 * The framework-fragment counterpart of sendFragmentView: one screen view named after the
	 * fragment's class. The fragment must be attached.
	 */
	public static void trackScreen(android.app.Fragment fragment)
	{
		Tracker tracker = getTracker(fragment.getActivity());
		tracker.setScreenName(fragment.getClass().getSimpleName());
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	public static void trackFragment(android.app.Fragment fragment)
	{
		trackScreen(fragment);
	}

	public static void onFragmentResumed(android.app.Fragment fragment)
	{
		trackScreen(fragment);
	}

	/**
	 * A screen view carrying the campaign parameters of the link that opened the activity.
	 */
	public static void trackDeepLink(Activity activity, Uri uri)
	{
		saveReferrerIfExists(activity, uri);
	}

	public static void log(Context context, String message)
	{
		ErrorReporter.log(message);
	}

	public static void logException(Context context, String message, Throwable throwable)
	{
		ErrorReporter.log(message);
		ErrorReporter.logException(throwable);
	}

	public static void logError(Context context, String message, Throwable throwable)
	{
		logException(context, message, throwable);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// Crashlytics is registered before any key or user identifier is set below.
		Fabric.with(this, new Crashlytics());
		CrashlyticsUtil.setBool(KEY_CRASH_IS_LOGGED, AccountUtil.isLogged(this));
		if (AccountUtil.isLogged(this))
		{
			CrashlyticsUtil.setUserIdentifier(AccountUtil.getAccountId(this));
		}
		CrashlyticsUtil.setString("sha-commit", BuildConfig.GIT_SHA);
		CrashlyticsUtil.setString("sha-jellyscore-commit", BuildConfig.GIT_JELLYSCORE_SHA);
		CrashlyticsUtil.setString("build-time", BuildConfig.BUILD_TIME);

		CalligraphyConfig.initDefault("sofiaprolight.ttf", R.attr.fontPath);

		// Missing or failed images show sheet_default. Loaded bitmaps fade in over 300 ms whether
		// they come from network, disk or memory.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
		 .showImageForEmptyUri(R.drawable.sheet_default).showImageOnFail(R.drawable.sheet_default)
		 .displayer(new FadeInBitmapDisplayer(300, true, true, true)).cacheOnDisk(true).build();
		// At most three images load at once.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPoolSize(3)
		 .defaultDisplayImageOptions(defaultOptions).build();
		// Must run before any ImageLoader display call, because the loader refuses work until it
		// is initialised.
		ImageLoader.getInstance().init(config);
		DatabaseManager.init(this);
	}

	@Override
	public void onTerminate()
	{
		super.onTerminate();
		// onTerminate is only called in emulated processes, never on production devices, so this
		// release does not run there.
		DatabaseManager.release();
	}
}
