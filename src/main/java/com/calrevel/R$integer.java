/*
 * Holds eleven integer ids as compile-time constants, sorted by name, with values running
 * consecutively from 2131623936 to 2131623946; there is no state or logic.
 */
package com.calrevel;

public final class R$integer {
    public R$integer() {
    }

    /**
     * Lowest value; each later field adds one to the one before it.
     */
    public static final int abc_max_action_buttons = 2131623936;
    public static final int artist_browse_letter_column_weight = 2131623937;
    public static final int browse_artist_grid_column_count = 2131623938;
    public static final int cpb_default_max_sweep_angle = 2131623939;
    public static final int cpb_default_min_sweep_angle = 2131623940;
    public static final int google_play_services_version = 2131623941;
    public static final int max_track_select_count = 2131623942;
    public static final int profile_score_grid_column_count = 2131623943;
    public static final int profile_users_grid_column_count = 2131623944;
    public static final int search_score_grid_column_count = 2131623945;
    public static final int top_fragment_grid_column_count = 2131623946;
}
