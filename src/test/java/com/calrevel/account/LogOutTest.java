/*
 * Logs a seeded user in through the sign-in screen and opens their own profile by the id the new
 * account holds. It then picks disconnect from the menu and confirms the MaterialDialog. The test
 * checks that the account and the cached user are gone, that the profile finishes, and that
 * exactly one LogOutEvent went over the Otto bus. The test object is registered on the bus only
 * around the disconnect, so onLogOut counts events from that step alone.
 */
package com.calrevel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.auth.AccountUtil;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.LogOutEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Logging out from one's own profile, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest {

	/**
	 * Filled by onLogOut while this test is registered on the bus.
	 */
	final List<LogOutEvent> logOuts = new ArrayList<>();

	@Subscribe
	public void onLogOut(LogOutEvent event) {
		logOuts.add(event);
	}

	@Test
	public void disconnectFromOwnProfileRemovesTheAccountAndSavedUser() throws Exception {
		Screens.server();
		Activity auth = Screens.launch(Screens.intentFor(".ui.activity.AuthActivity"));
		auth.findViewById(R.id.alreadyAccountTextView).performClick();
		Screens.settle();
		((EditText) auth.findViewById(R.id.editTextEmail)).setText("bob@example.com");
		((EditText) auth.findViewById(R.id.editTextPassword)).setText("bob-pass");
		auth.findViewById(R.id.buttonLogin).performClick();
		Screens.settle();
		// The id the log-in stored with the account; passed as "userId", it opens the user's own
		// profile, which offers disconnect.
		String userId = AccountUtil.getAccountId(auth);

		// The drawer header opens the own profile by account id; its menu offers disconnect.
		Activity profile = Screens.launch(Screens.intentFor(".ui.activity.ProfileActivity").putExtra("userId", userId));
		// Registered after the profile is up, so events from log-in and start-up are not counted.
		BusProvider.getInstance().register(this);
		shadowOf(profile).clickMenuItem(R.id.menu_action_disconnect);
		Screens.settle();
		((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
		Screens.settle();
		// Unregistering keeps later posts from reaching this test object.
		BusProvider.getInstance().unregister(this);

		AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
		assertEquals(0, accounts.getAccountsByType(profile.getString(R.string.account_type)).length);
		assertNull(AccountUtil.loadUser(profile));
		// Exactly one event: a repeated post would be counted too.
		assertEquals(1, logOuts.size());
		// After disconnect the profile closes itself.
		assertTrue(profile.isFinishing());
	}
}
