/*
 * Passes each install-referrer broadcast, unchanged and in turn, to the Mixpanel, Google Tag
 * Manager and Google Analytics campaign receivers.
 */
package com.calrevel.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

public class ManyInstallTrackerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new com.mixpanel.android.mpmetrics.InstallReferrerReceiver().onReceive(context, intent);
        new com.google.android.gms.tagmanager.InstallReferrerReceiver().onReceive(context, intent);
        new CampaignTrackingReceiver().onReceive(context, intent);
    }
}
