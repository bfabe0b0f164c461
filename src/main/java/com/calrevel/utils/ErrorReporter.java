package com.calrevel.utils;

import com.crashlytics.android.Crashlytics;

/**
 * Newer name of CrashlyticsUtil, with the logging and reporting calls added. Each method passes
 * its arguments to Crashlytics.
 */
public class ErrorReporter extends CrashlyticsUtil {

    public static void setUserEmail(String email) {
        Crashlytics.setUserEmail(email);
    }

    public static void log(String message) {
        Crashlytics.log(message);
    }

    /**
     * Keeps value under key for later reports and also writes it to the log, e.g. the id of the
     * sheet music being opened.
     */
    public static void log(String key, String value) {
        Crashlytics.setString(key, value);
        Crashlytics.log(key + ": " + value);
    }

    public static void logException(Throwable throwable) {
        Crashlytics.logException(throwable);
    }

    public static void report(Throwable throwable) {
        logException(throwable);
    }
}
