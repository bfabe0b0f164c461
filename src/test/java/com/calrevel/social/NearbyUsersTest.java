/*
 * Nearby-musician tests. Setup signs up the device user and picks a random place for the test.
 * Other users report their positions through standAt. The tests host SocialCommunityFragment in
 * HomeActivity and check the grid's order and distance labels, the empty message, a location asked
 * of the host over the app's bus, and a location error. Teardown removes the hosted fragment so it
 * stops answering bus events.
 */
package com.calrevel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.LocationErrorEvent;
import com.calrevel.bus.event.LocationEvent;
import com.calrevel.bus.event.LocationRequestEvent;
import com.calrevel.model.User;
import com.calrevel.ui.activity.HomeActivity;
import com.calrevel.ui.activity.social.OtherUserProfileActivity;
import com.calrevel.ui.activity.social.SocialCommunityFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The musicians around the device's location, in the social community grid hosted by the home screen. */
@RunWith(RobolectricTestRunner.class)
public class NearbyUsersTest {

	/** Metres to degrees of latitude, as the server measures (a sphere of radius 6371 km). */
	static final double DEGREES_PER_METRE = 180 / Math.PI / 6_371_000;

	/**
	 * host sets home and shown; closeHome reads them.
	 */
	Application app;
	double latitude, longitude;
	HomeActivity home;
	android.app.Fragment shown;

	@Before
	public void signIn() {
		app = RuntimeEnvironment.getApplication();
		Screens.server();
		Musician.signUpOnDevice(app, "Nearby Tester");
		// A place of its own, so that the users of other tests are not around.
		Random random = new Random();
		// nextInt(100) - 50 gives -50 to 49, plus a fraction below 1, so the latitude is in [-50,
		// 50); for example 73 and 0.25 give 23.25.
		latitude = random.nextInt(100) - 50 + random.nextDouble();
		longitude = random.nextInt(300) - 150 + random.nextDouble();
	}

	@After
	public void closeHome() {
		// The page stays on the app's bus otherwise, and would answer the next test's events.
		if (shown != null) {
			home.getFragmentManager().beginTransaction().remove(shown).commitNow();
		}
	}

	@Test
	public void musiciansAroundTheDeviceAreShownNearestFirstAndOpenTheirProfile() throws Exception {
		// 5000 m north is about 0.045° of latitude (5000 × 8.99e-6). Bob is 800 m south, and Dan,
		// a whole degree away (about 111 km), is expected to be out of range.
		Musician.signUp("Carol Further").standAt(latitude + 5000 * DEGREES_PER_METRE, longitude);
		Musician bob = Musician.signUp("Bob Nearer");
		bob.standAt(latitude - 800 * DEGREES_PER_METRE, longitude);
		Musician.signUp("Dan Faraway").standAt(latitude + 1, longitude);
		// With the permission and a last known location, the fragment can load without asking the
		// host.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, location());

		HomeActivity home = host(new SocialCommunityFragment());

		List<String> texts = Screens.texts(home.findViewById(R.id.recyclerView));
		// Each cell gives three texts, so Bob's name and distance come first and Carol's start at
		// index 3.
		assertEquals(texts.toString(), 0, texts.indexOf("Bob Nearer"));
		assertEquals("800 m away", texts.get(1));
		assertEquals("Carol Further", texts.get(3));
		assertEquals("5 km away", texts.get(4));
		assertFalse(texts.toString(), texts.contains("Dan Faraway"));

		// Cell 0 is Bob, the nearest.
		cell(home, 0).performClick();
		Intent profile = shadowOf(home).getNextStartedActivity();
		assertEquals(OtherUserProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(bob.user.getId(), ((User) profile.getParcelableExtra("user")).getId());
		// The profile screen shows Bob's name as its title.
		assertEquals("Bob Nearer", Screens.launch(profile).getTitle().toString());
	}

	@Test
	public void withNobodyAroundTheScreenSaysSo() throws Exception {
		// Nobody else stands near this test's random place.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, location());

		HomeActivity home = host(new SocialCommunityFragment());
		TextView message = (TextView) home.findViewById(R.id.textViewMessage);
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals("No active users around you yet", message.getText().toString());
	}

	@Test
	public void withoutAKnownLocationTheScreenAsksTheHostAndLoadsWhatItAnswers() throws Exception {
		// A degree of longitude shrinks with cos(latitude), so dividing by it keeps Erin 300 m
		// east; at latitude 60, cos is 0.5 and the offset doubles to about 0.0054°.
		Musician.signUp("Erin Close").standAt(latitude, longitude + 300 * DEGREES_PER_METRE / Math.cos(Math.toRadians(latitude)));
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// No last known location is set, so the fragment asks over the bus; this subscriber takes
		// the host's place and records the requests.
		final List<LocationRequestEvent> requests = new ArrayList<>();
		Object host = new Object() {
			@Subscribe
			public void onRequest(LocationRequestEvent event) {
				requests.add(event);
			}
		};
		BusProvider.getBus().register(host);

		HomeActivity home = host(new SocialCommunityFragment());
		// Exactly one request while the fragment is hosted; the subscriber is unregistered before
		// the answer is posted.
		assertEquals(1, requests.size());
		BusProvider.getBus().unregister(host);

		// Posts the answer as the host would, and the fragment loads the users around it.
		BusProvider.getBus().post(new LocationEvent(location()));
		Screens.settle();
		List<String> texts = Screens.texts(home.findViewById(R.id.recyclerView));
		assertEquals(texts.toString(), "Erin Close", texts.get(0));
		assertEquals("300 m away", texts.get(1));
	}

	@Test
	public void aLocationErrorSaysWhyInsteadOfLoading() throws Exception {
		HomeActivity home = host(new SocialCommunityFragment());

		// An error event without any location set.
		BusProvider.getBus().post(new LocationErrorEvent(3));

		// The error hides the progress and shows the message about a previously refused location
		// instead of loading.
		assertEquals(View.GONE, home.findViewById(R.id.progress).getVisibility());
		assertTrue(Screens.texts(home.findViewById(R.id.container)).contains(
				app.getString(R.string.you_previously_disallowed_calrevel_to_access_your_location)));
	}

	/**
	 * A location at this test's place with the current time.
	 */
	Location location() {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/** The home screen with the fragment in its content area, as the social tab shows it. */
	HomeActivity host(android.app.Fragment fragment) throws Exception {
		// Sets home and shown for closeHome.
		home = Screens.launch(new Intent(app, HomeActivity.class));
		home.getFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
		shown = fragment;
		Screens.settle();
		// The fragment must have built its view.
		assertNotNull(fragment.getView());
		return home;
	}

	/**
	 * The child index matches the position only while the grid is not scrolled.
	 */
	static View cell(HomeActivity home, int position) {
		return ((android.support.v7.widget.RecyclerView) home.findViewById(R.id.recyclerView)).getChildAt(position);
	}
}
