/*
 * Checks the launcher entry and the home screen against the stub server. Each test first calls
 * Screens.server() so the app talks to a server started for this test's application. It then
 * starts HomeActivity with Screens.launch, opens the drawer without animation and waits in
 * Screens.settle before reading views. The second test stores a signed-in account directly and
 * then renames the user on the server, so the header's name can only come from the server.
 */
package com.calrevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.model.User;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;


import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	@Test
	public void launcherOpensHomeWithTheDrawerItemsAndTopFirst() throws Exception {
		Screens.server();
		// setPackage limits resolution to this app, so the assertion names the activity that the
		// manifest marks as the launcher entry.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.calrevel");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		assertEquals("com.calrevel.ui.activity.HomeActivity", info.activityInfo.name);

		Activity home = Screens.launch(main.setClassName("com.calrevel", info.activityInfo.name));
		((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
		// Settling runs whatever the drawer opening and any replies posted to the main looper, so
		// the menu rows exist before they are read.
		Screens.settle();
		List<String> items = Screens.texts(home.findViewById(R.id.menu_fragment));
		// containsAll allows other entries and any order; texts() skips views that are not
		// VISIBLE, and their children.
		assertTrue(items.toString(), items.containsAll(java.util.Arrays.asList("Top", "Artists", "Songbooks", "History")));
		// The title shows the first entry, so home opens on Top.
		assertEquals("Top", ((AppCompatActivity) home).getSupportActionBar().getTitle().toString());
	}

	@Test
	public void theDrawerHeaderShowsTheSignedInUserAsTheServerNowHasThem() throws Exception {
		Screens.server();
		// Form-encoded log-in ("@" written as %40); the answer holds the user under "info" and the
		// token under "access_token".
		JsonObject answer = Screens.call("POST", "/api/v1.1/user/auth/", null,
				"email=alice%40example.com&password=alice-pass", "application/x-www-form-urlencoded").getAsJsonObject();
		User alice = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(answer.get("info"), User.class);
		// Stores the account, user id and token in AccountManager and caches this User, so
		// HomeActivity starts signed in with the old first name.
		Screens.keepAccount(RuntimeEnvironment.getApplication(), "alice@example.com", alice, answer.get("access_token").getAsString());
		Screens.call("PUT", "/api/v1.1/user/1/", answer.get("access_token").getAsString(), "{\"first_name\": \"Alicia\"}", "application/json");

		Activity home = Screens.launch(new Intent().setClassName("com.calrevel", "com.calrevel.ui.activity.HomeActivity"));
		((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
		Screens.settle();
		assertEquals("Alicia Martin", ((TextView) home.findViewById(R.id.textViewUsername)).getText().toString());
		// Signed in, the login button is INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, home.findViewById(R.id.buttonLogin).getVisibility());
	}
}
