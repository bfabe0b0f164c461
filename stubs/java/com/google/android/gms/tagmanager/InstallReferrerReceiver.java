package com.google.android.gms.tagmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google Tag Manager's install-referrer receiver (not the real library, which no
 * registry serves at the app's Play services version). It keeps the referrer of an
 * INSTALL_REFERRER broadcast in the preferences "gtm_install_referrer", where Tag Manager's
 * macros would read it.
 */
public final class InstallReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction()) || referrer == null) {
			return;
		}
		context.getSharedPreferences("gtm_install_referrer", Context.MODE_PRIVATE).edit()
				.putString("referrer", referrer).apply();
	}
}
