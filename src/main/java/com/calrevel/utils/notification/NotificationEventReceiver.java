package com.calrevel.utils.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.calrevel.R;
import com.calrevel.ui.activity.HomeActivity;

/**
 * Displays a reminder notification that opens the home screen whenever a broadcast is received.
 */
public class NotificationEventReceiver extends BroadcastReceiver {


    /**
     * Receive the broadcast and display a notification.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Exceptions from building or posting the notification are logged here instead of
        // propagating out of onReceive.
        try {
            showNotification(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Get a notification message to be displayed, and let the user be notified.
     *
     * @param context    the context of application
     * @param intent     the received intent
     */
    private void showNotification(Context context, Intent intent) {

        Intent notificationIntent = new Intent(context, HomeActivity.class);

        String title = context.getString(R.string.let_s_play);
        String notifyMsg = context.getString(R.string.get_in_your_15_minutes);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every broadcast reuse one PendingIntent
        // rather than create a new one.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 1412 makes a later broadcast replace the reminder already shown instead of
        // stacking a second one.
        manager.notify(1412, buildNotification(context, title, notifyMsg, pendingNotificationIntent).build());

    }

    /**
     * Return the small icon of the notification.
     */
    private int getNotificationIcon() {
        return R.mipmap.ic_launcher2;
    }


    /**
     * Build a Notification basing on the fixed parameters.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private NotificationCompat.Builder buildNotification(Context context, String title, String description,
                                                 PendingIntent pendingIntent) {

        // Auto-cancel removes the notification once tapped. The lights blink in the brand colour,
        // 1000 ms on and 1000 ms off.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(getNotificationIcon())
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(description).setBigContentTitle(title))
                .setContentTitle(title)
                .setLights(ContextCompat.getColor(context, R.color.blue_calrevel), 1000, 1000)
                .setColor(ContextCompat.getColor(context, R.color.blue_calrevel))
                .setContentText(description)
                .setContentIntent(pendingIntent);

        // The category is only set on M or later, the level the @TargetApi on this method refers
        // to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            builder.setCategory(Notification.CATEGORY_REMINDER);
        }

        return builder;
    }

}
