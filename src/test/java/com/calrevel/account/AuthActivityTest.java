/*
 * Drives the sign-in screen through sign-up, log-in, forgotten password and Facebook log-in
 * against the stub server. It then checks what each path left in AccountManager, in dialogs and
 * toasts, and in the next started activity. setUp starts the server for each test's application
 * and keeps that application's AccountManager. signIn types the credentials, presses the login
 * button and settles. account() reads the first account of the app's type. Every screen start and
 * click is followed by Screens.settle, so server replies and their main-thread callbacks have run
 * before anything is asserted.
 */
package com.calrevel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.model.User;
import com.calrevel.ui.activity.OnboardingActivity;
import com.facebook.login.FacebookLoginStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up and log-in on the sign-in screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

	/**
	 * Taken in setUp, so each test reads the AccountManager of its own application.
	 */
	AccountManager accounts;

	@Before
	public void setUp() {
		Screens.server();
		accounts = AccountManager.get(RuntimeEnvironment.getApplication());
	}

	@Test
	public void registerThenLogIn() throws Exception {
		// nanoTime gives an address no earlier run used, so sign-up always creates a new user.
		String email = "newcomer" + System.nanoTime() + "@example.com";
		Activity auth = Screens.launch(Screens.intentFor(".ui.activity.AuthActivity"));
		// Get started puts the screen in sign-up mode; the tests that log in click the
		// already-have-an-account text instead.
		auth.findViewById(R.id.buttonGetStarted).performClick();
		Screens.settle();
		signIn(auth, email, "secret-1");

		// The new account holds the server's token and goes on to onboarding with its user.
		Account account = account();
		String firstToken = accounts.peekAuthToken(account, "x_token");
		assertNotNull(firstToken);
		Intent next = shadowOf(auth).getNextStartedActivity();
		assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
		User user = next.getParcelableExtra("user");
		assertEquals(email.substring(0, email.indexOf('@')), user.getUsername());
		// The user id is kept as an auth token under "user_id", beside the "x_token".
		assertEquals(user.getId(), accounts.peekAuthToken(account, "user_id"));

		// Signed out, the same address and password log in to that user again.
		accounts.removeAccountExplicitly(account);
		// With the account removed, a new sign-in screen takes the log-in path.
		Activity again = Screens.launch(Screens.intentFor(".ui.activity.AuthActivity"));
		again.findViewById(R.id.alreadyAccountTextView).performClick();
		Screens.settle();
		signIn(again, email, "secret-1");
		assertEquals(user.getId(), accounts.peekAuthToken(account(), "user_id"));
		// Log-in yields a token different from the sign-up one, so the stored token comes from
		// this new request.
		assertNotEquals(firstToken, accounts.peekAuthToken(account(), "x_token"));
	}

	@Test
	public void wrongPasswordShowsTheServersErrorAndNoAccount() throws Exception {
		Activity auth = Screens.launch(Screens.intentFor(".ui.activity.AuthActivity"));
		auth.findViewById(R.id.alreadyAccountTextView).performClick();
		Screens.settle();
		signIn(auth, "alice@example.com", "not-her-password");

		// The dialog shows the server's own message text.
		assertEquals("Wrong password.", dialogMessage());
		assertNull(account());
		// The form is enabled again after the failed request, so the user can retry.
		assertTrue(auth.findViewById(R.id.editTextEmail).isEnabled());
	}

	@Test
	public void emptyEmailIsRefusedBeforeAnyRequest() throws Exception {
		Activity auth = Screens.launch(Screens.intentFor(".ui.activity.AuthActivity"));
		auth.findViewById(R.id.buttonGetStarted).performClick();
		Screens.settle();
		signIn(auth, "", "secret-1");

		// The error text comes from the app's resources, not from the server.
		assertEquals(auth.getString(R.string.Email_is_invalid), dialogMessage());
		assertNull(account());
		// A failed check starts no next screen.
		assertNull(shadowOf(auth).getNextStartedActivity());
	}

	@Test
	public void forgottenPasswordSendsTheResetMail() throws Exception {
		Activity auth = Screens.launch(Screens.intentFor(".ui.activity.AuthActivity"));
		auth.findViewById(R.id.alreadyAccountTextView).performClick();
		Screens.settle();
		((EditText) auth.findViewById(R.id.editTextEmail)).setText("nobody@example.com");
		auth.findViewById(R.id.textViewForgetPassword).performClick();
		Screens.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText field = dialog.findViewById(R.id.editText);
		// The dialog's field is filled from the email box.
		assertEquals("nobody@example.com", field.getText().toString());

		// An address without an account is flagged in the dialog, which stays open.
		((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
		assertEquals(auth.getString(R.string.Unknown_email), field.getError().toString());
		// The positive button does not close the dialog on an unknown address; the error is set on
		// its field instead.
		assertTrue(dialog.isShowing());

		field.setText("bob@example.com");
		((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
		Screens.settle();
		// A known address closes the dialog, and a toast confirms the mail.
		assertFalse(dialog.isShowing());
		assertEquals(auth.getString(R.string.an_email_has_been_sent), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void facebookLoginSignsInTheAccountOfItsToken() throws Exception {
		Activity auth = Screens.launch(Screens.intentFor(".ui.activity.AuthActivity"));
		auth.findViewById(R.id.buttonGetStarted).performClick();
		Screens.settle();
		auth.findViewById(R.id.facebookButton).performClick();
		Screens.settle();

		// The SDK opens its login screen; Facebook's side answers with the token of an account
		// the server knows (carol's).
		Intent login = shadowOf(auth).getNextStartedActivityForResult().intent;
		// The button starts the SDK's login activity for a result, which the test answers itself.
		assertEquals("com.facebook.FacebookActivity", login.getComponent().getClassName());
		// The result built for that login intent carries the given token and user id, and the app
		// signs in the account the server ties to it.
		shadowOf(auth).receiveResult(login, Activity.RESULT_OK, FacebookLoginStandIn.logIn(login, "fb-carol", "4242"));
		Screens.settle();

		// After this log-in the account name is a plain username, not an email address.
		assertEquals("carol", account().name);
		assertNotNull(accounts.peekAuthToken(account(), "x_token"));
	}

	private void signIn(Activity auth, String email, String password) {
		((EditText) auth.findViewById(R.id.editTextEmail)).setText(email);
		((EditText) auth.findViewById(R.id.editTextPassword)).setText(password);
		auth.findViewById(R.id.buttonLogin).performClick();
		// Settling after the click lets the reply's dialog or next activity appear before the
		// caller asserts.
		Screens.settle();
	}

	private Account account() {
		Account[] all = accounts.getAccountsByType(RuntimeEnvironment.getApplication().getString(R.string.account_type));
		// Null when the device holds no account; otherwise the first, as each test makes at most
		// one.
		return all.length == 0 ? null : all[0];
	}

	private static String dialogMessage() {
		// The latest dialog's standard message view, as the app's error dialogs use it.
		TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		return message.getText().toString();
	}
}
