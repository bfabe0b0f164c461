/*
 * Activity is filled by Gson from the server's JSON (the SerializedName fields) and passed between
 * screens as a Parcelable, so the Parcel constructor and writeToParcel must keep the same field
 * order. Likes are kept as the list of liker ids, and the like count, the liked flag and setLiked
 * all work on that list with the signed-in account id from AccountUtil. getActivityTitle picks a
 * string resource by type and fills it from whichever related object that type uses.
 */
package com.calrevel.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.calrevel.R;
import com.calrevel.auth.AccountUtil;
import com.calrevel.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * One entry of a profile's activity feed. The type says what the user did: follow a user
 * (userFollowed) or an artist, or play, upload, comment, share, practise or add to a songbook a
 * score.
 */
public class Activity implements Parcelable {

    /**
     * getActivityTitle calls toLowerCase on this, so it must be non-null before a title is asked
     * for.
     */
    String type;
    Date date;
    @SerializedName("resource_uri")
    String resourceUri;
    /**
     * Ids of the users who like this activity.
     */
    @SerializedName("likes")
    ArrayList<String> likerIds;
    @SerializedName("comments_count")
    int commentsCount;
    User user;
    Artist artist;
    @SerializedName("user_followed")
    User userFollowed;
    Score score;

    public Activity() {
        // When the JSON has no "likes" key, the list stays empty, so getLikeCount gives 0 and
        // isLikedByUser false.
        likerIds = new ArrayList<String>();
    }

    /**
     * Reads in the same order writeToParcel writes. A time of 0 is a null date.
     */
    public Activity(Parcel in) {
        this.type = in.readString();
        long time = in.readLong();
        this.date = time == 0 ? null : new Date(time);
        this.resourceUri = in.readString();
        this.likerIds = in.createStringArrayList();
        this.commentsCount = in.readInt();
        // Each nested object is read with its own class loader; the order user, artist,
        // userFollowed, score must match writeToParcel or the fields get each other's data.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.artist = in.readParcelable(Artist.class.getClassLoader());
        this.userFollowed = in.readParcelable(User.class.getClassLoader());
        this.score = in.readParcelable(Score.class.getClassLoader());
    }

    public String getType() {
        return type;
    }

    public Date getDate() {
        return date;
    }

    public String getTimeAsString(Context context) {
        return DateUtil.dateDuringAsString(context, date);
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public int getLikeCount() {
        // The count comes from the list, so setLiked moves it with no separate counter: likers
        // ["a", "b"] give 2, and after account "c" likes, 3.
        return likerIds.size();
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    /**
     * True when the signed-in account is among the likers.
     */
    public boolean isLikedByUser(Context context) {
        return likerIds.contains(AccountUtil.getAccountId(context));
    }

    /**
     * Adds or removes the signed-in account from the likers, which also moves the like count.
     */
    public void setLiked(Context context, boolean liked) {
        String accountId = AccountUtil.getAccountId(context);
        // The contains check keeps an id from being added twice, so liking twice still counts one
        // like.
        if (liked && !likerIds.contains(accountId)) {
            likerIds.add(accountId);
        } else if (!liked) {
            // Removing an id that is not in the list leaves it unchanged, so unliking twice is
            // harmless.
            likerIds.remove(accountId);
        }
    }

    public User getUser() {
        return user;
    }

    public Artist getArtist() {
        return artist;
    }

    public User getUserFollowed() {
        return userFollowed;
    }

    public Score getScore() {
        return score;
    }

    /**
     * A sentence naming who did what. Types without a sentence give the raw type.
     */
    public String getActivityTitle(Context context) {
        // Lower-casing lets "actFollow" and "ACTFOLLOW" match alike; every case reads user, and
        // then userFollowed, artist or score by type, so the object that type names must be
        // present.
        switch (type.toLowerCase()) {
            case "actfollow":
                return context.getString(R.string.activity_title_follow, user.getName(), userFollowed.getName());
            case "actfollowartist":
                return context.getString(R.string.intel_follow_which_artist, user.getName(), artist.getName());
            case "actplay":
                return context.getString(R.string.intel_play_wich_score, user.getName(), score.getSongName());
            case "actupload":
                return context.getString(R.string.intel_publish_wich_score, user.getName(), score.getSongName());
            case "actcomment":
                return context.getString(R.string.activity_title_comment, user.getName(), score.getSongName());
            case "actsongbook":
                return context.getString(R.string.activity_title_songbook, user.getName(), score.getSongName());
            case "actpractice":
                return context.getString(R.string.activity_title_practice, user.getName(), score.getSongName());
            case "actshare":
                return context.getString(R.string.activity_title_share, user.getName(), score.getSongName());
            default:
                // An unknown type is shown raw, for example "actFoo" as "actFoo", with its case
                // kept.
                return type;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        // 0 stands for a null date, which the Parcel constructor turns back into null.
        dest.writeLong(date == null ? 0 : date.getTime());
        dest.writeString(resourceUri);
        dest.writeStringList(likerIds);
        dest.writeInt(commentsCount);
        // Flags 0 are passed to every nested object rather than the caller's flags.
        dest.writeParcelable(user, 0);
        dest.writeParcelable(artist, 0);
        dest.writeParcelable(userFollowed, 0);
        dest.writeParcelable(score, 0);
    }

    /**
     * Android looks up this static CREATOR field to rebuild an Activity from a Parcel.
     */
    public static final Parcelable.Creator<Activity> CREATOR = new Parcelable.Creator<Activity>() {
        public Activity createFromParcel(Parcel in) {
            return new Activity(in);
        }

        public Activity[] newArray(int size) {
            return new Activity[size];
        }
    };
}
