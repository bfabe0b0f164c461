package com.calrevel.ui.score;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.calrevel.R;

/**
 * The app's settings, kept in the default shared preferences where the screens read them.
 */
public class PrefFragment extends PreferenceFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
