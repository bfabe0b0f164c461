package com.calrevel.model;

/**
 * The server's answer to a password reset request: whether the reset e-mail went out.
 */
public class PasswordReturn {
    boolean success;

    public boolean isSuccess() {
        return success;
    }
}
