/*
 * Signs alice in through PremiumTestData, then puts MyJFragment into HomeActivity's container. The
 * test checks that the list shows the playlists heading, the "Songs to learn next" entry, the
 * collections heading with its empty message, and the premium offer.
 */
package com.calrevel.premium;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.ui.fragment.MyJFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 29: "My J" shows the signed-in user's playlists, an empty collections card and the premium offer. */
@RunWith(RobolectricTestRunner.class)
public class MyJTest {

	@Test
	public void dashboardShowsPlaylistsAndTheEmptyCollectionsCard() throws Exception {
		Screens.server();
		Activity home = Screens.launch(Screens.intentFor(".ui.activity.HomeActivity"));
		// The account is kept before the fragment is created and attached, so it is already in
		// place when the fragment starts loading.
		PremiumTestData.logIn(home, "alice@example.com", "alice-pass");
		MyJFragment myJ = new MyJFragment();
		home.getFragmentManager().beginTransaction().replace(R.id.container, myJ).commitNow();
		Screens.settle();

		RecyclerView list = (RecyclerView) myJ.getView().findViewById(R.id.recyclerView);
		// The fixed tall layout lets the RecyclerView bind all its rows. Headings are read from
		// string resources, so the check follows the resource wording rather than fixed English.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 20000);
		List<String> texts = Screens.texts(list);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
				home.getString(R.string.My_playlists), "Songs to learn next", home.getString(R.string.My_collections),
				home.getString(R.string.No_followed_collection_yet), "Go premium")));
	}
}
