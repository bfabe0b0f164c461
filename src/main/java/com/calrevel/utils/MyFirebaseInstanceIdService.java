/*
 * On token refresh, fetches a new FCM token and saves it under GcmToken in the appPref
 * preferences. For a logged-in user, it also sends the token to the push registration service as
 * android_id.
 */
package com.calrevel.utils;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.gson.JsonObject;
import com.calrevel.auth.AuthHelper;
import com.calrevel.rest.api.PushRegistrationService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String gcmToken = "";
        try {
            gcmToken  = FirebaseInstanceId.getInstance().getToken("YOUR_FCM_SENDER_ID", "FCM");
            // Saved before the login check, so the token is kept even for users who are not logged
            // in.
            getApplicationContext().getSharedPreferences("appPref", Context.MODE_APPEND).edit().putString("GcmToken", gcmToken).apply();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Only logged-in users are registered on the server. Registration is skipped when the
        // token fetch failed.
        if(AuthHelper.isLoggedIn(getApplicationContext())){
            PushRegistrationService pushRegistrationService = new PushRegistrationService(getApplicationContext());
            JsonObject toSend = new JsonObject();
            try {
                toSend.addProperty("android_id", gcmToken);
            }catch (Exception e){}
            pushRegistrationService.register(toSend);
        }
    }
}
