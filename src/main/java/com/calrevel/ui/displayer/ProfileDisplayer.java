package com.calrevel.ui.displayer;

import android.content.Context;
import android.os.Parcelable;

/**
 * Extends Parcelable so an implementation can be passed in an Intent or Bundle.
 */
public interface ProfileDisplayer extends Parcelable {

    /**
     * Tab identifiers returned by profileTabForPosition. Callers switch on these values rather
     * than on viewpager positions, so the numbers must stay distinct.
     */
    public static final int TAB_ACTIVITY = 0;
    public static final int TAB_SONGS = 1;
    public static final int TAB_SCORE = 2;
    public static final int TAB_VIDEO = 3;
    public static final int TAB_FOLLOWER = 4;
    public static final int TAB_FOLLOWING = 5;
    public static final int TAB_SONGBOOK = 6;

    /**
     * Return number of tabs for the currently viewed profile
     *
     * @return number of tabs
     */
    public int getTabCount();

    /**
     * This method transform a tab position from viewpager to a TAB_* constant.
     *
     * @param position a tab position, in for classic viewpager
     * @return one of the <code>TAB*</code> constant
     */
    public int profileTabForPosition(int position);

    public String getTitle();

    public boolean isFollowed();

    public void setFollowed(boolean followed);

    public String getResourceUri();

    public String[] getTabTitles(Context context);

    public String getStringInfoForActivities(Context context);

    public String getStringInfo(Context context);

    public String getCoverImageUrl();

    public String getAvatarImageUrl();

    public String getShareUrl();

    public boolean isTotallyDownloaded();
}
