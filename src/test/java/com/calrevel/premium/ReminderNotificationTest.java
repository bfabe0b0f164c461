/*
 * Sends a broadcast to NotificationEventReceiver, runs the main looper, and inspects the
 * notification posted under id 1412. Its big text and big title must come from the
 * get_in_your_15_minutes and let_s_play strings. Its content intent, read back through the
 * PendingIntent shadow, must target HomeActivity.
 */
package com.calrevel.premium;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calrevel.ui.activity.HomeActivity;
import com.calrevel.utils.notification.NotificationEventReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 40: the reminder broadcast shows "let's play" with its long text, and a tap opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationTest {

	@Test
	public void reminderShowsTheBigTextAndOpensHome() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(app, NotificationEventReceiver.class));
		// The receiver runs only when the main looper is idled; read earlier, id 1412 would have
		// no notification.
		ShadowLooper.idleMainLooper();

		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1412);
		assertEquals(app.getString(com.calrevel.R.string.get_in_your_15_minutes), n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertEquals(app.getString(com.calrevel.R.string.let_s_play), n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
		// getSavedIntent returns the Intent the PendingIntent was created with, so the tap target
		// is checked without sending it.
		Intent opened = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
	}
}
