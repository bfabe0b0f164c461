/*
 * Tests the Top grid on the home screen against the server, against its one-day cache, and against
 * a server answering 500. Tests redirect the app with the calrevel.baseUrl system property.
 * tearDown therefore stops any failing server and points the property back at Screens.server().
 * items builds every adapter view, not only the ones laid out, so checks see the whole top.
 */
package com.calrevel.top;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.GridView;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.utils.AppCleaner;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopChartsTest {
	/**
	 * Set only by the 500 test and null otherwise, which tearDown checks before stopping it.
	 */
	private HttpServer failing;

	@After
	public void tearDown() {
		if (failing != null) failing.stop(0);
		// Restores the property for later tests, since two tests here point it elsewhere.
		System.setProperty("calrevel.baseUrl", Screens.server().baseUrl());
	}

	private static Activity home() throws Exception {
		return Screens.launch(new Intent().setClassName("com.calrevel", "com.calrevel.ui.activity.HomeActivity"));
	}

	private static List<String> shown(Activity home) {
		return Screens.texts(home.findViewById(R.id.container));
	}

	/** The texts of every item of the Top's grid, shown or scrolled off. */
	private static List<String> items(Activity home) {
		GridView grid = (GridView) home.findViewById(R.id.container).findViewById(R.id.grid);
		List<String> texts = new java.util.ArrayList<>();
		// getView with a null convert view builds each item fresh, so items scrolled off the grid
		// are read too.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			texts.addAll(Screens.texts(grid.getAdapter().getView(i, null, grid)));
		return texts;
	}

	@Test
	public void homeOpensOnTheTopScoresArtistsAndUsersOfTheServer() throws Exception {
		Screens.server();
		List<String> texts = items(home());
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Northern Road", "Arctic Lights", "Alice Martin")));
	}

	@Test
	public void theTopIsServedFromTheDatabaseForADayThenAskedAgain() throws Exception {
		Screens.server();
		List<String> fresh = items(home());
		// Within a day the same top shows from the cache even though the server is gone, also after
		// a sign-in has emptied the signed-in user's cached scores.
		AppCleaner.clean(RuntimeEnvironment.getApplication());
		// Port 9 on localhost is used as an unreachable server, so anything shown must come from
		// the cache.
		System.setProperty("calrevel.baseUrl", "http://127.0.0.1:9");
		assertEquals(fresh, items(home()));
		// Older than a day, it is asked again, and the network error shows with the retry button.
		RuntimeEnvironment.getApplication().getSharedPreferences("top", Context.MODE_PRIVATE).edit()
				.putLong("lastDownload", System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS - 60000).commit();
		Activity home = home();
		// None of the cached titles may show once the stale top fails to reload.
		assertTrue(shown(home).toString(), !shown(home).contains("Northern Road"));
		assertTrue(home.findViewById(R.id.buttonRetry).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aServerErrorShowsItsMessageAndTheRetryButton() throws Exception {
		// Port 0 lets the system choose a free port, read back below to build the base URL.
		failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/", ex -> {
			// A length of -1 sends the 500 with no body.
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
		failing.start();
		System.setProperty("calrevel.baseUrl", "http://127.0.0.1:" + failing.getAddress().getPort());
		Activity home = home();
		assertTrue(shown(home).toString(), shown(home).contains(home.getString(R.string.calrevel_error_top)));
		assertTrue(home.findViewById(R.id.buttonRetry).getVisibility() == View.VISIBLE);
	}
}
