/*
 * Reports a premium timer broadcast: the timer level is tracked as an analytics event and posted
 * on the bus as a PremiumStatusEvent. Any exception is printed and ends handling.
 */
package com.calrevel.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrevel.JellyApp;
import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.PremiumStatusEvent;

public class PremiumTimerEventReceiver  extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Level defaults to 1 when the extra is absent.
            int level = 1;

            if (intent.hasExtra("premium_timer_level")) {
                level = intent.getIntExtra("premium_timer_level", 1);
            }

            switch (level) {
                case 1:
                    JellyApp.trackEvent(context, "time 5min");
                    break;
                case 2:
                    JellyApp.trackEvent(context, "time 10min");
                    break;
                case 3:
                    JellyApp.trackEvent(context, "time 15min");
                    break;
                // Levels other than 1 to 3 skip tracking but still post the bus event.
                default:
                    break;
            }

            BusProvider.getInstance().post(new PremiumStatusEvent(level));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
