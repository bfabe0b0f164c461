/*
 * Turns an incoming FCM data message into a chat notification. The value under the first key of
 * the data map is parsed as a JSON Message. A notification is posted only when its recipient is
 * the current user according to AuthHelper, and tapping it opens ConversationActivity for the
 * sender. Each new message replaces the previous notification.
 */
package com.calrevel.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.calrevel.R;
import com.calrevel.auth.AuthHelper;
import com.calrevel.model.meetandjam.Message;
import com.calrevel.rest.adapter.JsonDateAdapter;
import com.calrevel.ui.activity.social.ConversationActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.StringReader;
import java.util.Date;

public class MyFcmListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {

        // Uses the value of whichever key the data map's iterator yields first; an empty data map
        // makes next() throw.
        String msg = message.getData().get(message.getData().keySet().iterator().next());
        handleMessage(getApplicationContext(), msg);
    }

    private void handleMessage(Context context, String message) {
        // Dates in the payload go through JsonDateAdapter; the lenient reader also accepts JSON
        // that strict parsing would reject.
        Gson googleJson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new JsonDateAdapter())
                .create();
        final JsonReader reader = new JsonReader(new StringReader(message));
        reader.setLenient(true);
        final Message messageObj = googleJson.fromJson(reader, Message.class);

        if (AuthHelper.isCurrentUser(context, messageObj.getRecipientUser())) {
            Intent intent = new Intent(context, ConversationActivity.class);
            intent.putExtra("user", messageObj.getSenderUser());
            intent.putExtra("from push", true);
            intent.putExtra("startWebSocket", true);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and swaps in the
            // latest sender's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Fixed id 1, so a new message replaces the shown notification instead of adding one.
            mNotificationManager.notify(1, buildNotification(context, messageObj, pendingIntent).build());
        }
    }

    /**
     * Builds a self-cancelling notification titled with the sender's first and last names, showing
     * the text both collapsed and expanded.
     */
    private NotificationCompat.Builder buildNotification(Context context, Message message, PendingIntent pendingIntent) {

        // loadImageSync blocks until the avatar is fetched, so building waits on the network or
        // cache.
        final NotificationCompat.Builder notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notes_96_96)
                .setLargeIcon(ImageLoader.getInstance().loadImageSync(message.getSenderUser().getAvatarUrl()))
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message.getText()).setBigContentTitle(message.getSenderUser().getFirstName() + " " + message.getSenderUser().getLastName()))
                .setContentTitle(message.getSenderUser().getFirstName() + " " + message.getSenderUser().getLastName())
                .setLights(ContextCompat.getColor(context, R.color.blue_calrevel), 1000, 1000)
                .setColor(ContextCompat.getColor(context, R.color.blue_calrevel))
                .setContentText(message.getText())
                .setContentIntent(pendingIntent);
        // The message category is set only from API 23 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notification.setCategory(Notification.CATEGORY_MESSAGE);
        }
        return notification;
    }
}
