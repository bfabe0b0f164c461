package com.calrevel.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends ActionBarActivity {

	@Override
	protected void attachBaseContext(Context newBase) {
		// Calligraphy wraps the base context here, before any layout is inflated, so its fonts
		// reach every view.
		super.attachBaseContext(new CalligraphyContextWrapper(newBase));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Themes without an action bar return null here.
		if (getSupportActionBar() != null) {
			// Flat action bar, no shadow
			getSupportActionBar().setElevation(0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
