package com.calrevel.utils;

import android.content.Context;

import java.util.Date;

/**
 * Newer name of DateUtil: a date as "just now", minutes, hours or days ago, or the absolute date
 * and time from a week on.
 */
public class DateFormatter {

    public static String formatDate(Context context, Date date) {
        return DateUtil.dateDuringAsString(context, date);
    }

    public static String formatDate(Context context, long time) {
        return formatDate(context, new Date(time));
    }
}
