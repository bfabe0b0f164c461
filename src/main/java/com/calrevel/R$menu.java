/*
 * Assigns four names the consecutive ints 0x7f110000 to 0x7f110003 in name order, under a prefix
 * that no other class here uses.
 */
package com.calrevel;

public final class R$menu {
    public static final int home = 0x7f110000;
    public static final int profile = 0x7f110001;
    public static final int score = 0x7f110002;
    public static final int score_grid_item_menu = 0x7f110003;
}
