package com.calrevel.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.calrevel.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends ActionBarActivity implements IabHelper.OnIabPurchaseFinishedListener {

	IabHelper iabHelper;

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
		if (iabHelper != null) {
			iabHelper.dispose();
			iabHelper = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The in-app billing helper of this activity, set up on first use. The premium screens query
	 * prices through it and pass this activity as the listener of their purchases.
	 */
	public IabHelper getIabHelper() {
		if (iabHelper == null) {
			iabHelper = new IabHelper(this, getString(R.string.billing_public_key));
			iabHelper.startSetup(null);
		}
		return iabHelper;
	}

	public IabHelper getBillingHelper() {
		return getIabHelper();
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		if (result.isFailure()) {
			Toast.makeText(this, getString(R.string.purchase_failed, result.getMessage()), Toast.LENGTH_LONG).show();
			return;
		}
		Toast.makeText(this, R.string.purchase_done, Toast.LENGTH_LONG).show();
	}
}
