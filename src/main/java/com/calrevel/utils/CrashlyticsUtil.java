/*
 * Static pass-throughs that each forward one custom key or one user detail unchanged to the
 * matching Crashlytics call.
 */
package com.calrevel.utils;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsUtil {

    public static void setBool(String key, boolean value){
        Crashlytics.setBool(key, value);
    }

    public static void setString(String key, String value){
        Crashlytics.setString(key, value);
    }

    public static void setUserIdentifier(String id){
        Crashlytics.setUserIdentifier(id);
    }

    public static void setUserName(String name){
        Crashlytics.setUserName(name);
    }
}
