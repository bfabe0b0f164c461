/*
 * Conversation list tests. Setup signs up the device user, then Bob, then Carol. Each connects a
 * socket and writes one message to the device user, and next() waits for the server's echo before
 * the next step, so Carol's conversation is the later one. showList puts
 * SocialConversationListFragment into HomeActivity's container. The tests read rows, open Carol's
 * conversation and delete Bob's. Teardown closes both sockets and removes the fragment, which
 * relies on showList having set home and list.
 */
package com.calrevel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.ui.activity.HomeActivity;
import com.calrevel.ui.activity.social.ConversationActivity;
import com.calrevel.ui.activity.social.MeetAndJamSockerService;
import com.calrevel.ui.activity.social.SocialConversationListFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The signed-in user's conversations, in the social conversations list hosted by the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {

	/**
	 * showList sets home and list, and close uses them.
	 */
	Application app;
	Musician me, bob, carol;
	HomeActivity home;
	SocialConversationListFragment list;

	@Before
	public void twoUsersWrite() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Screens.server();
		me = Musician.signUpOnDevice(app, "List Tester");
		bob = Musician.signUp("Bob Early");
		carol = Musician.signUp("Carol Late");
		// Waiting for Bob's echo before Carol writes keeps the two messages in a known order.
		bob.chat().say(me.user, "Hi from Bob");
		bob.chat.next();
		carol.chat().say(me.user, "Hi from Carol");
		carol.chat.next();
	}

	@After
	public void close() {
		bob.chat.close();
		carol.chat.close();
		// The list stays on the app's bus otherwise.
		home.getFragmentManager().beginTransaction().remove(list).commitNow();
	}

	@Test
	public void theLatestConversationComesFirstAndOpensWithItsMessages() throws Exception {
		HomeActivity screen = showList();

		// Texts in row order.
		List<String> texts = Screens.texts(screen.findViewById(R.id.recyclerView));
		// Carol comes first because her message is later.
		assertTrue(texts.toString(), texts.indexOf("Carol Late") < texts.indexOf("Bob Early"));
		// A row gives its name, one more text, then its last message.
		assertEquals(texts.indexOf("Carol Late") + 2, texts.indexOf("Hi from Carol"));
		assertEquals(texts.indexOf("Bob Early") + 2, texts.indexOf("Hi from Bob"));

		// Row 0 is Carol's conversation.
		row(screen, 0).performClick();
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(ConversationActivity.class.getName(), open.getComponent().getClassName());
		// Builds the conversation from the recorded intent, because the click only records it.
		ActivityController<ConversationActivity> opened = Robolectric.buildActivity(ConversationActivity.class, open).setup().visible();
		Screens.settle();
		ConversationActivity conversation = opened.get();
		assertEquals("Carol Late", ((android.widget.TextView) conversation.findViewById(R.id.title)).getText().toString());
		assertEquals("[Carol Late, Hi from Carol]", Screens.texts(conversation.findViewById(R.id.recyclerView)).subList(0, 2).toString());
		// The opened conversation starts the socket service; it is only recorded here.
		assertEquals(MeetAndJamSockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		opened.pause().stop().destroy();
	}

	@Test
	public void aConversationDeletedAfterConfirmationLeavesTheList() throws Exception {
		HomeActivity screen = showList();

		// Row 1 is Bob's; deleting asks for confirmation, and the dialog's positive button
		// confirms it.
		row(screen, 1).findViewById(R.id.buttonDelete).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle();

		List<String> texts = Screens.texts(screen.findViewById(R.id.recyclerView));
		assertTrue(texts.toString(), texts.contains("Carol Late") && !texts.contains("Bob Early"));
		// Checks the server too, through the device user's token.
		String listed = me.get("/api/v1.1/user/" + me.user.getId() + "/conversations").toString();
		assertTrue(listed, listed.contains("Hi from Carol") && !listed.contains("Hi from Bob"));
	}

	/**
	 * commitNow attaches the fragment at once, so its view exists before settling.
	 */
	HomeActivity showList() throws Exception {
		home = Screens.launch(new Intent(app, HomeActivity.class));
		list = new SocialConversationListFragment();
		home.getFragmentManager().beginTransaction().replace(R.id.container, list).commitNow();
		Screens.settle();
		return home;
	}

	/**
	 * The child index matches the position only while the list is not scrolled.
	 */
	static android.view.View row(HomeActivity screen, int position) {
		return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(position);
	}
}
