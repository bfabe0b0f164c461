/*
 * Assigns two names the consecutive ints 0x7f030000 and 0x7f030001 in name order.
 */
package com.calrevel;

public final class R$mipmap {
    public static final int ic_launcher = 0x7f030000;
    public static final int ic_volume_off_gray_24dp = 0x7f030001;
}
