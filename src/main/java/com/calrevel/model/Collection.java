/*
 * Songbook subclass that adds a second description, images and following state, filled by Gson
 * from keys such as cover_image and is_following. Its parcel form appends these fields after
 * Songbook's own, and the image getters build URLs by prefixing "http:" to the stored values.
 */
package com.calrevel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Collection extends Songbook {

    public String description2;

    public String image;

    @SerializedName("cover_image")
    public String coverImage;

    @SerializedName("avatar_image")
    public String avatarImage;

    @SerializedName("is_following")
    boolean isFollowing;

    // region PARCELABLE
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields come first, then these six in the exact order the Parcel constructor reads
        // them. description is a Songbook field, but it is written here as well.
        super.writeToParcel(dest, flags);
        dest.writeString(avatarImage);
        dest.writeString(description);
        dest.writeString(description2);
        dest.writeString(image);
        dest.writeString(coverImage);
        dest.writeInt(isFollowing ? 1 : 0);
    }

    public static final Parcelable.Creator<Collection> CREATOR = new Parcelable.Creator<Collection>() {
        @Override
        public Collection[] newArray(int size) {
            return newArrayOf(size);
        }

        @Override
        public Collection createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public Collection readFromParcel(Parcel source) {
            return new Collection(source);
        }

        public Collection[] newArrayOf(int size) {
            return new Collection[size];
        }
    };

    public Collection(Parcel source) {
        super(source);
        avatarImage = source.readString();
        description = source.readString();
        description2 = source.readString();
        image = source.readString();
        coverImage = source.readString();
        // Only the value 1 restores following; any other int reads as false.
        isFollowing = source.readInt() == 1;
    }

    /**
     * The stored value becomes the rest of the URL, so it must carry no scheme. A null field gives
     * "http:null".
     */
    public String getAvatarImageUrl() {
        return "http:" + avatarImage;
    }

    public String getCoverImageUrl() {
        return "http:" + coverImage;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }
    // endregion
}
