package com.calrevel.top;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;

import com.calrevel.R;
import com.calrevel.Screens;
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
	private HttpServer failing;

	@After
	public void tearDown() {
		if (failing != null) failing.stop(0);
		System.setProperty("calrevel.baseUrl", Screens.server().baseUrl());
	}

	private static Activity home() throws Exception {
		return Screens.launch(new Intent().setClassName("com.calrevel", "com.calrevel.ui.activity.HomeActivity"));
	}

	private static List<String> shown(Activity home) {
		return Screens.texts(home.findViewById(R.id.container));
	}

	@Test
	public void homeOpensOnTheTopScoresArtistsAndUsersOfTheServer() throws Exception {
		Screens.server();
		List<String> texts = shown(home());
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Northern Road", "Arctic Lights")));
	}

	@Test
	public void theTopIsServedFromTheDatabaseForADayThenAskedAgain() throws Exception {
		Screens.server();
		home();
		// Within a day the cached top shows even though the server is gone.
		System.setProperty("calrevel.baseUrl", "http://127.0.0.1:9");
		assertTrue(shown(home()).contains("Northern Road"));
		// Older than a day, it is asked again, and the network error shows with the retry button.
		RuntimeEnvironment.getApplication().getSharedPreferences("top", Context.MODE_PRIVATE).edit()
				.putLong("lastDownload", System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS - 60000).commit();
		Activity home = home();
		assertTrue(shown(home).toString(), !shown(home).contains("Northern Road"));
		assertTrue(home.findViewById(R.id.buttonRetry).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aServerErrorShowsItsMessageAndTheRetryButton() throws Exception {
		failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/", ex -> {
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
