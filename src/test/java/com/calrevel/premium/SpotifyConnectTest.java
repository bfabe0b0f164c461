/*
 * Adds AuthConnectMusicFragment to HomeActivity and posts, on the bus, a SpotifyAuthResult with a
 * null first argument and an error message. It expects that message in the fragment's textMessage
 * view.
 */
package com.calrevel.premium;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.SpotifyAuthResult;
import com.calrevel.ui.fragment.auth.AuthConnectMusicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 45: a failed Spotify sign-in shows its error on the connect screen. */
@RunWith(RobolectricTestRunner.class)
public class SpotifyConnectTest {

	@Test
	public void failedSpotifySignInShowsItsError() throws Exception {
		Screens.server();
		Activity home = Screens.launch(Screens.intentFor(".ui.activity.HomeActivity"));
		AuthConnectMusicFragment connect = new AuthConnectMusicFragment();
		home.getFragmentManager().beginTransaction().add(R.id.container, connect).commitNow();

		// The post happens right after commitNow on the test thread, and the assert reads the view
		// with no settle, so the fragment must already be listening when it is attached.
		BusProvider.getBus().post(new SpotifyAuthResult(null, "Spotify sign-in was cancelled"));

		assertEquals("Spotify sign-in was cancelled", ((TextView) connect.getView().findViewById(R.id.textMessage)).getText().toString());
		// Removing the fragment ends the test with it detached from the activity.
		home.getFragmentManager().beginTransaction().remove(connect).commitNow();
	}
}
