/*
 * Checks whether a string looks like an email address using Android's EMAIL_ADDRESS pattern.
 */
package com.calrevel.utils;

import android.util.Patterns;

import java.util.regex.Pattern;

public class TextUtils {
   public static boolean isEmail(String charSequence){
       // Null or empty input returns false without matching.
       if (android.text.TextUtils.isEmpty(charSequence)){
           return false;
       }
       Pattern pattern = Patterns.EMAIL_ADDRESS;
       // matches() requires the whole string to match.
       return pattern.matcher(charSequence).matches();
   }
}
