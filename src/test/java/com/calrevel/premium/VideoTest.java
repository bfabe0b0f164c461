/*
 * Fetches playlist 3 from the server and starts VideoActivity for item 1 through
 * VideoActivity.launch. The test then launches the queued intent and checks that the WebView
 * loaded the second lesson's embed URL and that the list shows both lessons. It also checks that
 * tapping row 0 loads the first lesson and updates the title.
 */
package com.calrevel.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.calrevel.Screens;
import com.calrevel.model.ChordPreview;
import com.calrevel.model.TrackPreview;
import com.calrevel.model.VideoPlaylist;
import com.calrevel.rest.typeadapter.ChordPreviewAdapter;
import com.calrevel.rest.typeadapter.TrackPreviewAdapter;
import com.calrevel.ui.activity.VideoActivity;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 28: a lesson opens on the asked video, lists the others and plays the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	/**
	 * Reads the playlist JSON directly over HTTP from the server's base URL and decodes it with
	 * Gson. ChordPreview and TrackPreview get their own adapters, and dates use the
	 * yyyy-MM-dd'T'HH:mm:ss pattern. Try-with-resources closes the stream.
	 */
	static VideoPlaylist playlist(String id) throws Exception {
		try (InputStream in = new URL(Screens.server().baseUrl() + "/api/v1.2/video-playlist/" + id + "/").openStream()) {
			return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
					.registerTypeAdapter(ChordPreview.class, new ChordPreviewAdapter())
					.registerTypeAdapter(TrackPreview.class, new TrackPreviewAdapter()).create().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), VideoPlaylist.class);
		}
	}

	@Test
	public void lessonPlaysTheAskedVideoThenTheOneTapped() throws Exception {
		// The index is zero-based: 1 selects the second lesson, whose embed URL ends in
		// if-lesson-02.
		VideoActivity.launch(RuntimeEnvironment.getApplication(), playlist("3"), 1, true);
		// VideoActivity.launch only queues an intent on the application; the activity is built
		// from that queued intent.
		Activity video = Screens.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		WebView player = (WebView) video.findViewById(com.calrevel.R.id.webView);
		assertEquals("https://www.youtube.com/embed/if-lesson-02", shadowOf(player).getLastLoadedUrl());
		ListView list = (ListView) video.findViewById(android.R.id.list);
		assertTrue(Screens.texts(list).containsAll(java.util.Arrays.asList("Lesson 1: the riff", "Lesson 2: the solo")));

		// Row 0 is "Lesson 1: the riff", so clicking it switches the player to if-lesson-01 and
		// the title to that lesson.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("https://www.youtube.com/embed/if-lesson-01", shadowOf(player).getLastLoadedUrl());
		assertTrue(Screens.texts(video.findViewById(com.calrevel.R.id.title)).contains("Lesson 1: the riff"));
	}
}
