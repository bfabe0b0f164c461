package com.calrevel.utils;

import android.content.Context;

import com.calrevel.JellyApp;

/**
 * Named analytics events of the app's flows.
 */
public class AnalyticsUtils {

    /**
     * Sent when a signed-in user is sent to the onboarding screens.
     */
    public static void trackOnboardingStart(Context context) {
        JellyApp.trackEvent(context, "onboarding start");
    }
}
