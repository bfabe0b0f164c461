/*
 * A user that moves through four channels: server JSON via Gson, one SharedPreferences entry (save
 * and loadFromPref), the ORMLite "users" table for the annotated columns, and Parcel between
 * screens. As a ProfileDisplayer it feeds the profile screen its tab ids and titles from two
 * parallel arrays, header texts and image addresses. The follow state is a tri-state Boolean whose
 * null marks a user known only from a list, which isTotallyDownloaded reports. writeToParcel and
 * the Parcel constructor must keep the same order, using 0 for a null date and -1 for a null
 * follow state.
 */
package com.calrevel.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.calrevel.R;
import com.calrevel.database.Entity;
import com.calrevel.rest.response.TopResponse;
import com.calrevel.ui.displayer.ProfileDisplayer;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * ORMLite table keyed by resourceUri. Only the fields the cached lists show are stored; the
 * profile details (genres, instruments, photos, private info) travel through Gson and Parcel.
 */
@DatabaseTable(tableName = "users")
public class User extends Entity implements ProfileDisplayer {

    /**
     * The one preferences key that save writes and loadFromPref reads; saving another user
     * replaces the previous one.
     */
    private static final String KEY_PREF_USER = "user";
    /**
     * getResourceUri appends the id; for example, id "42" gives "/api/v1.1/user/42".
     */
    private static final String USER_PATH = "/api/v1.1/user/";

    /**
     * TABS and TAB_TITLES are parallel: position i of TABS is shown with title i. getTabCount
     * reads TABS.length and getTabTitles reads TAB_TITLES.length, so both must keep the same
     * length and order.
     */
    private static final int[] TABS = {TAB_ACTIVITY, TAB_SCORE, TAB_SONGBOOK, TAB_FOLLOWER, TAB_FOLLOWING};
    private static final int[] TAB_TITLES = {R.string.Activities, R.string.Scores, R.string.SongBook, R.string.Followers, R.string.Following};

    /**
     * Gson fills id from the JSON key "id"; isSameUser compares users by it.
     */
    @DatabaseField(columnName = "id")
    String id;
    @SerializedName("resource_uri")
    @DatabaseField(columnName = "resourceUri", id = true)
    String resourceUri;
    @DatabaseField(columnName = "username")
    String username;
    @SerializedName("first_name")
    @DatabaseField(columnName = "firstName")
    String firstName;
    @SerializedName("last_name")
    @DatabaseField(columnName = "lastName")
    String lastName;
    @SerializedName("avatar")
    @DatabaseField(columnName = "avatarUrl")
    String avatarUrl;
    @SerializedName("cover")
    @DatabaseField(columnName = "coverUrl")
    String coverUrl;
    @DatabaseField(columnName = "points")
    int points;
    @SerializedName("followers_count")
    @DatabaseField(columnName = "followersCount")
    int followersCount;
    @SerializedName("following_count")
    @DatabaseField(columnName = "followingCount")
    int followingCount;
    /**
     * This field and those below have no DatabaseField. A user read back from the table has them
     * at their defaults: null dates, a null follow state (so isTotallyDownloaded is false), empty
     * genre and instrument lists, and null photos.
     */
    @SerializedName("date_joined")
    Date dateJoined;
    @SerializedName("url")
    String shareUrl;
    /**
     * Null until the server has said whether the signed-in user follows this one, which only the
     * full profile does.
     */
    Boolean followed;
    boolean favorite;
    String about;
    Date birthday;
    String gender;
    ArrayList<String> genres;
    @SerializedName("instruments")
    ArrayList<InstrumentLevel> instrumentLevels;
    ArrayList<String> photos;
    /**
     * Metres from the signed-in user, sent with nearby users only.
     */
    int distance;
    @SerializedName("last_seen")
    Date lastSeen;
    /**
     * The user's settings as the server sent them, kept whole.
     */
    JsonObject settings;
    /**
     * Foreign column that links a cached user to the TopResponse row it came with. Being
     * transient, Gson neither writes it in save nor restores it in loadFromPref, and writeToParcel
     * does not send it.
     */
    @DatabaseField(foreign = true)
    transient TopResponse topResponse;

    /**
     * Gson and ORMLite build users through this constructor. Starting both lists empty keeps
     * hasCompletedSetup, hasFilledProfile and the has*Instrument checks from throwing when the
     * server sends neither list; photos stays null, which addPhotoUrl handles.
     */
    public User() {
        genres = new ArrayList<String>();
        instrumentLevels = new ArrayList<InstrumentLevel>();
    }

    /**
     * Every other field keeps its default, so followed is null and isTotallyDownloaded returns
     * false.
     */
    public User(String resourceUri) {
        this();
        this.resourceUri = resourceUri;
    }

    /**
     * Reads in the same order writeToParcel writes. A stored time of 0 is a null date, and -1 a
     * null followed state.
     */
    public User(Parcel in) {
        this.id = in.readString();
        this.resourceUri = in.readString();
        this.username = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.avatarUrl = in.readString();
        this.coverUrl = in.readString();
        this.points = in.readInt();
        this.followersCount = in.readInt();
        this.followingCount = in.readInt();
        long date = in.readLong();
        this.dateJoined = date == 0 ? null : new Date(date);
        this.shareUrl = in.readString();
        int followedState = in.readInt();
        // -1 restores null, 1 true and 0 false.
        this.followed = followedState < 0 ? null : followedState == 1;
        this.favorite = in.readInt() == 1;
        this.about = in.readString();
        date = in.readLong();
        this.birthday = date == 0 ? null : new Date(date);
        this.gender = in.readString();
        // A list written as null comes back as null, so a user without photos keeps null photos.
        this.genres = in.createStringArrayList();
        this.instrumentLevels = in.createTypedArrayList(InstrumentLevel.CREATOR);
        this.photos = in.createStringArrayList();
        this.distance = in.readInt();
        date = in.readLong();
        this.lastSeen = date == 0 ? null : new Date(date);
        String settingsJson = in.readString();
        // settings travel as JSON text and are parsed back into an object here.
        this.settings = settingsJson == null ? null : new JsonParser().parse(settingsJson).getAsJsonObject();
    }

    /**
     * Returns null when nothing was saved.
     */
    public static User loadFromPref(SharedPreferences preferences) {
        String json = preferences.getString(KEY_PREF_USER, null);
        // Gson restores every non-transient field, including those the table does not store;
        // topResponse stays null.
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    /**
     * Writes the whole user as JSON under one key; the caller applies the editor.
     */
    public void save(SharedPreferences.Editor editor) {
        editor.putString(KEY_PREF_USER, new Gson().toJson(this));
    }

    /**
     * Prefixes "http:" to a protocol-relative address such as "//host/photo.jpg". Null stays null.
     */
    public static String getImageUrl(String url) {
        if (url != null && !url.startsWith("http")) {
            return "http:" + url;
        }
        return url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A user known only by its id gets the path built from that id.
     */
    @Override
    public String getResourceUri() {
        // A set resourceUri wins over the id; when both are null the result is null.
        if (resourceUri == null && id != null) {
            return USER_PATH + id;
        }
        return resourceUri;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * First and last name, or the username when neither is known.
     */
    public String getName() {
        // For example, firstName "Ann" and a null lastName give "Ann " trimmed to "Ann"; both null
        // give " ", which trims to "" and falls back to username.
        String name = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
        return name.isEmpty() ? username : name;
    }

    public boolean isSameUser(User user) {
        // Two users without an id are never the same, even when their resource URIs match.
        return user != null && id != null && id.equals(user.getId());
    }

    /**
     * The address as the server sent it, possibly protocol-relative.
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getPoints() {
        return points;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public boolean hasBirthday() {
        return birthday != null;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public ArrayList<String> getGenres() {
        return genres;
    }

    public void setGenres(ArrayList<String> genres) {
        this.genres = genres;
    }

    /**
     * The first level is the user's main instrument.
     */
    public ArrayList<InstrumentLevel> getInstrumentLevels() {
        return instrumentLevels;
    }

    public void setInstrumentLevels(ArrayList<InstrumentLevel> instrumentLevels) {
        this.instrumentLevels = instrumentLevels;
    }

    public void removeInstrumentLevel(InstrumentLevel instrumentLevel) {
        // Removes the first equal element and does nothing when none is found; removing the first
        // level moves the next one into the main instrument place.
        instrumentLevels.remove(instrumentLevel);
    }

    /**
     * These three checks ask whether indexes 0, 1 and 2 exist, e.g. two levels give true, true,
     * false.
     */
    public boolean hasFirstInstrument() {
        return instrumentLevels.size() > 0;
    }

    public boolean hasSecondInstrument() {
        return instrumentLevels.size() > 1;
    }

    public boolean hasThirdInstrument() {
        return instrumentLevels.size() > 2;
    }

    /**
     * Setup is the instrument step of onboarding, and the profile its genre step.
     */
    public boolean hasCompletedSetup() {
        return !instrumentLevels.isEmpty();
    }

    public boolean hasFilledProfile() {
        return !genres.isEmpty();
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public void addPhotoUrl(String url) {
        // photos starts null because the no-argument constructor leaves it unset.
        if (photos == null) {
            photos = new ArrayList<String>();
        }
        photos.add(url);
    }

    public int getDistance() {
        return distance;
    }

    public Date getLastSeen() {
        return lastSeen;
    }

    public JsonObject getSettings() {
        return settings;
    }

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
        // position must lie between 0 and getTabCount() - 1; any other value throws
        // ArrayIndexOutOfBoundsException.
        return TABS[position];
    }

    @Override
    public String getTitle() {
        return getName();
    }

    @Override
    public boolean isFollowed() {
        // An unknown (null) follow state counts as not followed.
        return followed != null && followed;
    }

    @Override
    public void setFollowed(boolean followed) {
        // Setting either value also makes isTotallyDownloaded return true.
        this.followed = followed;
    }

    @Override
    public String[] getTabTitles(Context context) {
        String[] titles = new String[TAB_TITLES.length];
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // Titles are looked up on each call, so they follow the context's current locale.
            titles[i] = context.getString(TAB_TITLES[i]);
        }
        return titles;
    }

    @Override
    public String getStringInfoForActivities(Context context) {
        // Zero points get their own string; any other count selects its plural form and is also
        // passed as the format argument, e.g. 5 fills the "5" in the chosen form.
        return points == 0 ? context.getString(R.string.no_point) : context.getResources().getQuantityString(R.plurals.points, points, points);
    }

    /**
     * The sign-up date, or an empty text when the server did not send it.
     */
    @Override
    public String getStringInfo(Context context) {
        // Formats with the default locale's default date style.
        return dateJoined == null ? "" : String.format(context.getString(R.string.profile_member_since), DateFormat.getDateInstance().format(dateJoined));
    }

    /**
     * Never null, so callers can compare it with the cover already shown.
     */
    @Override
    public String getCoverImageUrl() {
        // A null or empty cover gives ""; any other value goes through getImageUrl.
        return TextUtils.isEmpty(coverUrl) ? "" : getImageUrl(coverUrl);
    }

    @Override
    public String getAvatarImageUrl() {
        // Unlike the cover, this returns null when no avatar was sent.
        return getImageUrl(avatarUrl);
    }

    @Override
    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Lists carry users without the follow state, which only the full profile holds.
     */
    @Override
    public boolean isTotallyDownloaded() {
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
        dest.writeString(username);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(avatarUrl);
        dest.writeString(coverUrl);
        dest.writeInt(points);
        dest.writeInt(followersCount);
        dest.writeInt(followingCount);
        // A null date is written as 0, which the Parcel constructor turns back into null.
        dest.writeLong(dateJoined == null ? 0 : dateJoined.getTime());
        dest.writeString(shareUrl);
        // Written as -1 for null, 1 for true and 0 for false, matching the reader.
        dest.writeInt(followed == null ? -1 : followed ? 1 : 0);
        dest.writeInt(favorite ? 1 : 0);
        dest.writeString(about);
        dest.writeLong(birthday == null ? 0 : birthday.getTime());
        dest.writeString(gender);
        dest.writeStringList(genres);
        // Each element is written by its own writeToParcel and rebuilt by InstrumentLevel.CREATOR
        // on the reading side.
        dest.writeTypedList(instrumentLevels);
        dest.writeStringList(photos);
        dest.writeInt(distance);
        dest.writeLong(lastSeen == null ? 0 : lastSeen.getTime());
        // JsonObject is not Parcelable, so the settings travel as their JSON text.
        dest.writeString(settings == null ? null : settings.toString());
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
