package com.calrevel.model;

/**
 * Holds only a success flag and has no accessor here.
 */
public class PasswordReturn {
    boolean success;
}
