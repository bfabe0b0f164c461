/*
 * Launches PrefActivity and finds the navigation_drawer_search_learned checkbox in its
 * PreferenceFragment. It checks that the box starts unchecked, and that checking it writes true to
 * the default shared preferences under the same key.
 */
package com.calrevel.premium;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.calrevel.R;
import com.calrevel.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 43: the settings screen keeps its choice where the search screen reads it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void keepingTheSearchFiltersClosedIsSaved() throws Exception {
		Activity settings = Screens.launch(Screens.intentFor(".ui.activity.PrefActivity"));
		// The fragment is looked up by the container id, so PrefActivity must already have
		// attached it when launch returns.
		PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.container);
		CheckBoxPreference keepClosed = (CheckBoxPreference) fragment.findPreference("navigation_drawer_search_learned");
		assertFalse(keepClosed.isChecked());

		// setChecked persists the value through the preference itself, so the read below needs no
		// click or settle.
		keepClosed.setChecked(true);

		assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("navigation_drawer_search_learned", false));
	}
}
