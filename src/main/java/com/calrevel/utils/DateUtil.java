/*
 * Formats a date as relative text (just now, or minutes, hours or days ago) within the past week,
 * and as an absolute date and time beyond that. A null date gives an empty string.
 */
package com.calrevel.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.calrevel.R;

import java.util.Date;

public class DateUtil {

    public static String dateDuringAsString(Context context, Date theDate){
        String dateAsString = "";

        if(theDate != null){
            Date now = new Date();

            // The difference is in whole seconds; a date in the future gives a negative value,
            // which the first branch reports as just now.
            long diff = (now.getTime() - theDate.getTime())/1000;
            long minutes = diff/60;
            long hours = diff/3600;
            long days = diff/86400;

            if(diff <= 60){
                dateAsString = context.getString(R.string.just_now);
            }
            else if (minutes < 60){
                dateAsString = context.getResources().getQuantityString(R.plurals.minutes_ago, (int)minutes, (int)minutes);
            }
            else if (hours < 24){
                dateAsString = context.getResources().getQuantityString(R.plurals.hours_ago, (int)hours, (int)hours);
            }
            else if (days < 7){
                dateAsString = context.getResources().getQuantityString(R.plurals.days_ago, (int)days, (int)days);
            }
            else{
                dateAsString = DateUtils.formatDateTime(context, theDate.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
            }
        }

        return dateAsString;
    }
}
