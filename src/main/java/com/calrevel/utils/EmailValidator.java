package com.calrevel.utils;

import android.util.Patterns;

/**
 * Checks the shape of an e-mail address (name@domain.tld), as typed or as an account name.
 */
public class EmailValidator {

    public static boolean isValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
