/*
 * Artist comes from the server through Gson, can be stored as a row and linked to the cached top
 * list through topResponse, and is parcelled between screens. As a ProfileDisplayer it feeds the
 * profile screen its tabs, titles, follower text, images and follow state. The follow state has
 * three values, unknown, followed and not followed, and isTotallyDownloaded reports whether it is
 * known yet.
 */
package com.calrevel.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.calrevel.R;
import com.calrevel.database.Entity;
import com.calrevel.rest.response.TopResponse;
import com.calrevel.ui.displayer.ProfileDisplayer;

/**
 * ORMLite table keyed by resourceUri, filled from the cached top lists.
 */
@DatabaseTable(tableName = "artists")
public class Artist extends Entity implements ProfileDisplayer {

    /**
     * TABS and TAB_TITLES are parallel: index i of each describes the same tab, so a tab must be
     * added or moved in both arrays at once.
     */
    private static final int[] TABS = {TAB_ACTIVITY, TAB_SONGS, TAB_VIDEO, TAB_FOLLOWER};
    private static final int[] TAB_TITLES = {R.string.Activities, R.string.Songs, R.string.Video, R.string.Followers};

    @DatabaseField(columnName = "id")
    String id;
    @SerializedName("resource_uri")
    @DatabaseField(columnName = "resourceUri", id = true)
    String resourceUri;
    @DatabaseField(columnName = "name")
    String name;
    @SerializedName("image")
    @DatabaseField(columnName = "imageUrl")
    String imageUrl;
    @SerializedName("cover")
    @DatabaseField(columnName = "coverUrl")
    String coverUrl;
    @SerializedName("followers_count")
    @DatabaseField(columnName = "followersCount")
    int followersCount;
    /**
     * shareUrl and followed have no DatabaseField, so an artist read back from the database has
     * them null, that is, no share link and an unknown follow state.
     */
    @SerializedName("url")
    String shareUrl;
    /**
     * Null until the server has said whether the signed-in user follows this artist, which only
     * the artist detail does.
     */
    Boolean followed;
    /**
     * Gson skips transient fields, and this one is not parcelled either, so only a stored row
     * carries the link.
     */
    @DatabaseField(foreign = true)
    transient TopResponse topResponse;

    /**
     * ORMLite needs a no-argument constructor to build artists from rows.
     */
    public Artist() {
    }

    /**
     * Reads in the same order writeToParcel writes. -1 stands for a null followed state.
     */
    public Artist(Parcel in) {
        this.id = in.readString();
        this.resourceUri = in.readString();
        this.name = in.readString();
        this.imageUrl = in.readString();
        this.coverUrl = in.readString();
        this.followersCount = in.readInt();
        this.shareUrl = in.readString();
        int followedState = in.readInt();
        // 1 gives true, 0 gives false, and -1 gives null, the unknown state.
        this.followed = followedState < 0 ? null : followedState == 1;
    }

    public String getId() {
        return id;
    }

    @Override
    public String getResourceUri() {
        return resourceUri;
    }

    public String getName() {
        return name;
    }

    /**
     * Null when the follow state is not known yet.
     */
    public Boolean getFollowed() {
        return followed;
    }

    /**
     * Set before the artist is stored, so its row points at the top list it came from.
     */
    public void setTopResponse(TopResponse topResponse) {
        this.topResponse = topResponse;
    }

    // region PROFILE DISPLAYER

    @Override
    public int getTabCount() {
        return TABS.length;
    }

    @Override
    public int profileTabForPosition(int position) {
        // position 1 gives TAB_SONGS; positions from getTabCount onwards are outside the array and
        // throw.
        return TABS[position];
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public boolean isFollowed() {
        // An unknown state counts as not followed.
        return followed != null && followed;
    }

    @Override
    public void setFollowed(boolean followed) {
        // Once set, the state is known, so isTotallyDownloaded becomes true.
        this.followed = followed;
    }

    @Override
    public String[] getTabTitles(Context context) {
        String[] titles = new String[TAB_TITLES.length];
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // Titles are resolved on each call, so they follow the context's current language.
            titles[i] = context.getString(TAB_TITLES[i]);
        }
        return titles;
    }

    @Override
    public String getStringInfoForActivities(Context context) {
        return getStringInfo(context);
    }

    @Override
    public String getStringInfo(Context context) {
        // followersCount chooses the plural form and is also formatted into it, so 1 and 3 can
        // give different wordings.
        return context.getResources().getQuantityString(R.plurals.followers, followersCount, followersCount);
    }

    /**
     * Never null, so callers can compare it with the cover already shown.
     */
    @Override
    public String getCoverImageUrl() {
        // A null or empty cover gives "" without calling User.getImageUrl.
        return TextUtils.isEmpty(coverUrl) ? "" : User.getImageUrl(coverUrl);
    }

    @Override
    public String getAvatarImageUrl() {
        // Unlike the cover, imageUrl is passed on even when null or empty.
        return User.getImageUrl(imageUrl);
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public boolean isTotallyDownloaded() {
        // True once the state is known: from the server, from a parcel that carried 0 or 1, or
        // after setFollowed.
        return followed != null;
    }

    // endregion

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(resourceUri);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(coverUrl);
        dest.writeInt(followersCount);
        dest.writeString(shareUrl);
        // Writes -1 for unknown, 1 for followed and 0 for not followed, the codes the Parcel
        // constructor decodes.
        dest.writeInt(followed == null ? -1 : followed ? 1 : 0);
    }

    /**
     * Android needs this static CREATOR to rebuild an Artist from a Parcel.
     */
    public static final Parcelable.Creator<Artist> CREATOR = new Parcelable.Creator<Artist>() {
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };
}
