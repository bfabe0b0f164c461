/*
 * Checks that the fresh home fragment, placed in HomeActivity's container, lists the popular
 * scores heading, two score entries, a lesson and the premium offer. The test launches the
 * activity and swaps the fragment in at once. It then lays the RecyclerView out at a fixed size
 * and collects every text it shows.
 */
package com.calrevel.premium;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.ui.fragment.NewHomeFreshFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the home feed shows the popular scores, the video playlists, the lessons and the premium offer. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

	@Test
	public void feedShowsScoresVideosLessonsAndThePremiumOffer() throws Exception {
		Screens.server();
		Activity home = Screens.launch(Screens.intentFor(".ui.activity.HomeActivity"));
		NewHomeFreshFragment fresh = new NewHomeFreshFragment();
		// commitNow attaches the fragment immediately, so getView is already non-null when the
		// list is looked up below.
		home.getFragmentManager().beginTransaction().replace(R.id.container, fresh).commitNow();
		Screens.settle();

		RecyclerView list = (RecyclerView) fresh.getView().findViewById(R.id.recyclerView);
		// An exact 1080 by 20000 pixel measure gives the RecyclerView room to bind all its rows;
		// without a measure and layout pass it has no children and the collected texts would be
		// empty.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 20000);
		List<String> texts = Screens.texts(list);
		// The failure message prints every collected text, so a missing entry can be compared with
		// what was shown.
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
				"Popular scores", "Northern Road", "Northern Road, played live", "Ice Fields, step by step", "Go premium")));
	}
}
