/*
 * Push tests. Setup signs up the device user, then Bob, who connects his socket. The first test
 * runs the instance-id service so the app registers its token for the device user, and polls the
 * stub server until the token has an owner. After Bob writes, it hands the push the server
 * recorded for that token to MyFcmListenerService, checks the notification, and opens the
 * conversation from it. It then runs the socket service, sends a reply to Bob and presses back.
 * The second test pushes a message meant for another user's device. run starts a service and waits
 * until it stops itself.
 */
package com.calrevel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.EditText;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.ui.activity.HomeActivity;
import com.calrevel.ui.activity.social.ConversationActivity;
import com.calrevel.ui.activity.social.MeetAndJamSockerService;
import com.calrevel.utils.MyFcmListenerService;
import com.calrevel.utils.MyFirebaseInstanceIdService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** Chat messages pushed to the device: the token's registration, the notification and the conversation it opens. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	Application app;
	Musician me, bob;

	@Before
	public void signIn() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Screens.server();
		me = Musician.signUpOnDevice(app, "Push Tester");
		bob = Musician.signUp("Bob Pusher");
		// Bob's messages go through his socket, already registered.
		bob.chat();
	}

	@Test
	public void aChatPushShowsTheMessageAndOpensItsConversation() throws Exception {
		// A new token, as the messaging system tells the app; the app registers it for the signed-in user.
		run(Robolectric.buildService(MyFirebaseInstanceIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")));
		// The token the app got, for the sender id that deliver also puts in "from".
		String token = FirebaseInstanceId.getInstance().getToken("YOUR_FCM_SENDER_ID", "FCM");
		long end = System.currentTimeMillis() + 8000;
		// Polls until the server knows who owns the token, or 8 seconds pass.
		while (Screens.server().social().owner(token) == null && System.currentTimeMillis() < end) {
			Screens.settle();
		}
		assertEquals(me.user.getId(), Screens.server().social().owner(token));

		bob.chat.say(me.user, "Are you in?");
		// Waits for Bob's echo, so the server has handled the message before its push is read.
		bob.chat.next();
		// The server keeps the pushes sent to each token; the first is delivered.
		deliver(Screens.server().social().pushes(token).get(0));

		// The notification is looked up by id 1.
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(1);
		assertNotNull(notification);
		assertEquals("Bob Pusher", shadowOf(notification).getContentTitle().toString());
		assertEquals("Are you in?", shadowOf(notification).getContentText().toString());

		// Read before the conversation starts the socket service, for awaitRegistered.
		String seen = me.lastSeen();
		ActivityController<ConversationActivity> opened = Robolectric.buildActivity(ConversationActivity.class,
				shadowOf(notification.contentIntent).getSavedIntent()).setup().visible();
		Screens.settle();
		ConversationActivity conversation = opened.get();
		assertEquals("Bob Pusher", ((android.widget.TextView) conversation.findViewById(R.id.title)).getText().toString());
		assertTrue(Screens.texts(conversation.findViewById(R.id.recyclerView)).contains("Are you in?"));

		// The reply goes out through the chat socket that the conversation starts, to Bob's app.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MeetAndJamSockerService.class.getName(), started.getComponent().getClassName());
		// Runs the recorded service, then waits for the device user to be registered.
		ServiceController<MeetAndJamSockerService> socket = Robolectric.buildService(MeetAndJamSockerService.class, started).create().startCommand(0, 1);
		me.awaitRegistered(seen);
		((EditText) conversation.findViewById(R.id.editText)).setText("On my way");
		conversation.findViewById(R.id.buttonSend).performClick();
		JsonObject frame;
		// Skips any other frame until Bob's socket gets the reply.
		do {
			frame = bob.chat.next();
		} while (!"On my way".equals(frame.get("text").getAsString()));
		socket.destroy();
		conversation.onBackPressed();
		// Back from this conversation starts HomeActivity.
		assertEquals(HomeActivity.class.getName(), shadowOf(conversation).getNextStartedActivity().getComponent().getClassName());
		opened.pause().stop().destroy();
	}

	@Test
	public void aPushForAnotherUserShowsNothing() throws Exception {
		Musician carol = Musician.signUp("Carol Elsewhere");
		// Registers the device id "carols-phone" for Carol's token, so the server pushes Carol's
		// messages to it.
		Screens.call("POST", "/api/v1.1/gcm", carol.token, "{\"android_id\": \"carols-phone\"}", "application/json");
		bob.chat.say(carol.user, "For Carol only");
		bob.chat.next();

		// The push reaches this device, where a different user is signed in.
		deliver(Screens.server().social().pushes("carols-phone").get(0));

		assertTrue(shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
	}

	/** Hands a push to the app as the messaging system does, and waits until the app is done with it. */
	void deliver(Map<String, String> data) throws Exception {
		// Copies every data entry into the intent's extras.
		Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "YOUR_FCM_SENDER_ID");
		for (Map.Entry<String, String> e : data.entrySet()) {
			push.putExtra(e.getKey(), e.getValue());
		}
		run(Robolectric.buildService(MyFcmListenerService.class, push));
	}

	/** Starts the service with its intent and waits until it stops itself. */
	static void run(ServiceController<?> service) {
		// Starts the service, then polls until it calls stopSelf or 8 seconds pass.
		service.create().startCommand(0, 1);
		long end = System.currentTimeMillis() + 8000;
		while (!shadowOf(service.get()).isStoppedBySelf() && System.currentTimeMillis() < end) {
			Screens.settle();
		}
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}
}
