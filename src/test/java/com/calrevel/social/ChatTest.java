/*
 * Chat tests between the device's user and Bob, who acts from his own socket connection. Setup
 * signs up both users and connects Bob. It opens ConversationActivity for Bob with startWebSocket,
 * checks that the screen started MeetAndJamSockerService, and runs that service itself, because
 * Robolectric only records the start intent. It then waits until the server has registered the
 * device user, seen as a changed last_seen. The tests exchange messages and status marks, polling
 * with 8-second deadlines. Teardown closes the activity, the service and Bob's socket.
 */
package com.calrevel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.model.User;
import com.calrevel.ui.activity.social.ConversationActivity;
import com.calrevel.ui.activity.social.MeetAndJamSockerService;
import com.calrevel.ui.activity.social.OtherUserProfileActivity;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** Chatting from a user's profile: the conversation screen with its socket service, against another user's app. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * The setup fills these fields, and the tests and teardown use them.
	 */
	Application app;
	Musician me, bob;
	Musician.Chat bobsApp;
	ActivityController<ConversationActivity> controller;
	ConversationActivity screen;
	ServiceController<MeetAndJamSockerService> socket;

	@Before
	public void openTheConversationWithBob() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Screens.server();
		me = Musician.signUpOnDevice(app, "Chat Tester");
		bob = Musician.signUp("Bob Chatter");
		// chat() returns only after Bob is registered, and the same object is kept in bob.chat.
		bobsApp = bob.chat();

		// As the profile's chat button opens it; the screen starts its socket service when shown.
		String seen = me.lastSeen();
		// The last_seen read just before must come before the service starts; otherwise
		// registration could already have changed it, and awaitRegistered would wait for a change
		// that has passed.
		controller = Robolectric.buildActivity(ConversationActivity.class,
				new Intent(app, ConversationActivity.class).putExtra("user", bob.user).putExtra("startWebSocket", true)).setup().visible();
		screen = controller.get();
		Screens.settle();
		// The screen's startService call is only recorded, so its intent is taken here to build
		// the real service.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MeetAndJamSockerService.class.getName(), started.getComponent().getClassName());
		// Runs onStartCommand with flags 0 and start id 1.
		socket = Robolectric.buildService(MeetAndJamSockerService.class, started).create().startCommand(0, 1);
		me.awaitRegistered(seen);
	}

	@After
	public void close() {
		controller.pause().stop().destroy();
		socket.destroy();
		bobsApp.close();
	}

	@Test
	public void aSentMessageReachesTheOtherSideWhichMarksItReceivedThenRead() throws Exception {
		((EditText) screen.findViewById(R.id.editText)).setText("Jam on Friday?");
		screen.findViewById(R.id.buttonSend).performClick();

		// The first frame on Bob's socket is the message, and from_user.id names the sender.
		JsonObject received = bobsApp.next();
		assertEquals("Jam on Friday?", received.get("text").getAsString());
		assertEquals(me.user.getId(), received.getAsJsonObject("from_user").get("id").getAsString());
		// The row shows the sent icon once the send is confirmed.
		awaitStatusIcon(R.drawable.message_status_sended_icon);

		// Status 2 marks the message received and 3 marks it read; each mark changes the icon on
		// the sender's row.
		bobsApp.mark(received, 2);
		awaitStatusIcon(R.drawable.message_status_received_icon);
		bobsApp.mark(received, 3);
		awaitStatusIcon(R.drawable.message_status_read_icon);
	}

	@Test
	public void aMessageFromTheOtherSideIsShownAndReportedReceivedThenRead() throws Exception {
		// The server first echoes the message to Bob's own socket.
		bobsApp.say(me.user, "Bring your cello");
		assertEquals("Bring your cello", nextToBob().get("text").getAsString()); // the echo to Bob's own app

		// The screen then reports the message received (2), then read (3), each time in the status
		// object under the device user's id.
		assertEquals(2, nextToBob().getAsJsonObject("status").get(me.user.getId()).getAsInt());
		assertEquals(3, nextToBob().getAsJsonObject("status").get(me.user.getId()).getAsInt());
		assertTrue(Screens.texts(screen.findViewById(R.id.recyclerView)).contains("Bring your cello"));
	}

	@Test
	public void theAvatarOpensTheOtherUsersProfile() {
		screen.findViewById(R.id.imageAvatar).performClick();

		Intent profile = shadowOf(screen).getNextStartedActivity();
		assertEquals(OtherUserProfileActivity.class.getName(), profile.getComponent().getClassName());
		// The user passed to the profile is matched by id.
		assertEquals(bob.user.getId(), ((User) profile.getParcelableExtra("user")).getId());
	}

	/** The next frame to Bob's app, while this app runs. */
	JsonObject nextToBob() throws InterruptedException {
		// Polls Bob's queue in 50 ms steps and calls Screens.settle between them, unlike
		// Chat.next, which only blocks on the queue.
		long end = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < end) {
			JsonObject frame = bobsApp.received.poll(50, TimeUnit.MILLISECONDS);
			if (frame != null) {
				return frame;
			}
			Screens.settle();
		}
		throw new AssertionError("nothing came to Bob's app");
	}

	/** Waits until the row of the last message shows the given status icon. */
	void awaitStatusIcon(int icon) {
		// Looks at index 2 of the compound drawables (left, top, right, bottom), the drawable at
		// the end of the date text, and compares the resource it was created from.
		long end = System.currentTimeMillis() + 8000;
		int shown = 0;
		while (System.currentTimeMillis() < end) {
			Screens.settle();
			RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
			// The last child is the newest message row, so at least one row must be shown.
			TextView date = (TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.textDate);
			shown = shadowOf(date.getCompoundDrawables()[2]).getCreatedFromResId();
			if (shown == icon) {
				return;
			}
		}
		// Reached only on timeout, and it fails with both icons' entry names, or "none" when no
		// resource id was found.
		assertEquals(screen.getResources().getResourceEntryName(icon), shown == 0 ? "none" : screen.getResources().getResourceEntryName(shown));
	}
}
