/*
 * Receives push messages and passes each one unchanged to Mixpanel's GCM receiver.
 */
package com.calrevel.utils.gcm;

import android.content.Context;
import android.content.Intent;

import com.mixpanel.android.mpmetrics.GCMReceiver;

public class GcmBroadcastReceiver extends GCMReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

}
