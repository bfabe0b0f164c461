/*
 * Represents one chat message that travels through Gson JSON and Android Parcels and can be
 * compared, deduplicated and displayed. A locally created message gets a random UUID temp id and
 * the current date, and the server's resource URI may arrive later. equals treats two messages as
 * the same when either identifier matches, which Conversation.addOrUpdateMessage relies on before
 * it calls mergeFrom. Per-user delivery state arrives as a status map that refreshUsersStatus must
 * turn into ReadingStatus objects before getOverallStatus or getStatusFor can see it. Ordering is
 * by creation date, and formatDate chooses a time, weekday or short-date label by age.
 */
package com.calrevel.model.meetandjam;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.annotations.SerializedName;
import com.calrevel.auth.AuthHelper;
import com.calrevel.model.User;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * A message for meet and jam, typically within a conversation.
 */
public class Message implements Parcelable, Comparable {
    @SerializedName("resource_uri") String resourceUri;
    @SerializedName("tmp_id") String tempId; // a temporary ID that we generate to uniquely identify a message locally even if the server generates a resource_uri
    String text;
    @SerializedName("creation_date") Date date;
    String senderUserId;
    /**
     * Filled from hashMapStatus by refreshUsersStatus, or replaced by mergeFrom; it is the only
     * status source the getters read.
     */
    Collection<ReadingStatus> usersStatus;
    @SerializedName("conversation") String conversationUri;
    @SerializedName("from_user") User senderUser;
    /**
     * May be null until getRecipientUsers creates an empty list in its place.
     */
    @SerializedName("to") private ArrayList<User> recipientUsers;
    @SerializedName("status") HashMap<String, Integer> hashMapStatus;

    /**
     * Set through setRecipientUser, or filled by getRecipientUser from the first recipientUsers
     * entry.
     */
    private User recipientUser;

    /**
     * The read order mirrors writeToParcel. hashMapStatus is never written, so after unparcelling
     * only usersStatus holds the status.
     */
    public Message(Parcel in) {
        resourceUri = in.readString();
        tempId = in.readString();
        text = in.readString();
        long timeAsLong = in.readLong();
        // writeToParcel writes -1 for a missing date, and any value not above zero leaves date
        // null.
        if (timeAsLong > 0) {
            date = new Date(timeAsLong);
        }
        senderUser = in.readParcelable(User.class.getClassLoader());
        conversationUri = in.readString();
        recipientUser = in.readParcelable(User.class.getClassLoader());
        ArrayList<ReadingStatus> statusList;
        int listSize = in.readInt();
        // A length of -1 marks a list that was null, so null stays distinct from an empty list
        // after the round trip.
        if (listSize >= 0) {
            statusList = new ArrayList<ReadingStatus>(listSize);
            in.readTypedList(statusList, ReadingStatus.CREATOR);
            usersStatus = statusList;
        }

        listSize = in.readInt();
        if (listSize >= 0) {
            ArrayList<User> users = new ArrayList<User>(listSize);
            in.readTypedList(users, User.CREATOR);
            recipientUsers = users;
        }
        senderUserId = in.readString();
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(resourceUri);
        out.writeString(tempId);
        out.writeString(text);
        out.writeLong(date != null ? date.getTime() : -1);
        out.writeParcelable(senderUser, 0);
        out.writeString(conversationUri);
        out.writeParcelable(recipientUser, 0);

        if (usersStatus != null) {
            out.writeInt(usersStatus.size());
            // writeTypedList needs a List, so the status Collection is copied into an ArrayList
            // before writing.
            out.writeTypedList(new ArrayList<ReadingStatus>(usersStatus));
        } else {
            out.writeInt(-1);
        }

        if (recipientUsers != null) {
            out.writeInt(recipientUsers.size());
            out.writeTypedList(new ArrayList<User>(recipientUsers));
        } else {
            out.writeInt(-1);
        }
        out.writeString(senderUserId);
    }

    // parcelling part
    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    /**
     * Constructor for a locally composed message: it stamps the current time and a fresh UUID temp
     * id, and leaves resourceUri null until the server supplies one.
     */
    public Message(String text, String senderUserId) {
        this.text = text;
        this.date = new Date();
        this.senderUserId = senderUserId;
        tempId = UUID.randomUUID().toString();
    }

    public int describeContents() { return 0; }

    /**
     * Orders by creation date so older messages sort first; an undated message compares as equal
     * to anything.
     */
    public int compareTo(Object anotherInstance) {
        return timeDifference((Message) anotherInstance);
    }

    /**
     * A level is reported only when every entry shares it. Statuses [READ, RECEIVED] give counts
     * of 1 and 1, neither of which equals the size 2, so the result is NOT_SAVED. An empty
     * collection gives READ, because a count of 0 equals a size of 0.
     */
    public int getOverallStatus() {
        int status = ReadingStatus.STATUS_NOT_SAVED;
        if (usersStatus != null) {
            int savedCount = 0;
            int receivedCount = 0;
            int readCount = 0;
            for (ReadingStatus readingStatus : usersStatus) {
                switch (readingStatus.getStatus()) {
                    case ReadingStatus.STATUS_SAVED: savedCount++;
                        break;
                    case ReadingStatus.STATUS_RECEIVED: receivedCount++;
                        break;
                    case ReadingStatus.STATUS_READ: readCount++;
                        break;
                }
            }

            if (readCount == usersStatus.size()) {
                status = ReadingStatus.STATUS_READ;
            } else if (receivedCount == usersStatus.size()) {
                status = ReadingStatus.STATUS_RECEIVED;
            } else if (savedCount == usersStatus.size()) {
                status = ReadingStatus.STATUS_SAVED;
            }
        }
        return status;
    }

    public User getSenderUser() {
        return senderUser;
    }

    /**
     * Creates and stores an empty list on first use, so the result is never null.
     */
    public ArrayList<User> getRecipientUsers() {
        if (recipientUsers == null) {
            recipientUsers = new ArrayList<User>();
        }
        return recipientUsers;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public String toString() {
        return Integer.toHexString(this.hashCode()) + "\n" +
        "resourceUri " + resourceUri + " ---- temp id " + tempId + " \n" +
        "usersStatus By users " + usersStatus + " \n" +
        "text :" + text;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    /**
     * A non-empty sender id takes precedence over the sender object; with neither one, the message
     * counts as not sent by the current user.
     */
    public boolean isSentByCurrentUser(Context context) {
        if (TextUtils.isEmpty(senderUserId)) {
            if (senderUser != null) {
                return AuthHelper.isCurrentUser(context, senderUser);
            } else {
                return false;
            }
        } else {
            return AuthHelper.isCurrentUser(context, senderUserId);
        }
    }

    public String getTempId() {
        return tempId;
    }

    public String getText() {
        return text;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Caches the first recipient; it stays null when the list is empty, and later calls then
     * search the list again.
     */
    public User getRecipientUser() {
        if (recipientUser == null) {
            for (User user : getRecipientUsers()) {
                recipientUser = user;
                break;
            }
        }
        return recipientUser;
    }

    /**
     * Clamps the millisecond difference to the int range. A difference of 3,000,000,000 becomes
     * 2147483647 instead of turning negative when narrowed.
     */
    public int timeDifference(Message other) {
        if (other.getDate() == null || date == null) {
            return 0;
        }
        long diff = this.date.getTime() - other.getDate().getTime();
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, diff));
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof Message))
            return false;

        Message other = (Message) obj;

        // Checked in order: both URIs present, compare them; else both temp ids present, compare
        // those. Else, if only this side has a URI, the result is false; otherwise both URIs must
        // be null and the temp ids must both be null or equal. So a message with URI "x" and temp
        // "t" equals one that has only temp "t".
        return resourceUri != null && other.resourceUri != null ? resourceUri.equals(other.resourceUri) :
            tempId != null && other.tempId != null ? tempId.equals(other.tempId) :
                    resourceUri != null ? resourceUri.equals(other.resourceUri)
                    : other.resourceUri == null && (tempId != null ? tempId.equals(other.tempId) : other.tempId == null);
    }

    /**
     * Returns an empty string when there is no date.
     */
    public String formatDate(Context context) {
        if (getDate() == null) {
            return "";
        }
        String formatted;
        TimeZone tz = Calendar.getInstance().getTimeZone();
        Locale locale = context.getResources().getConfiguration().locale;

        // Today gives a time in the device's time format. Under 432000 seconds (5 × 86400) gives
        // the locale's weekday abbreviation. Anything older gives a short date in the default
        // locale.
        if (DateUtils.isToday(getDate().getTime())) {
            DateFormat timeFormat =
                android.text.format.DateFormat.getTimeFormat(context);
            timeFormat.setTimeZone(tz);

            DateFormat.getTimeInstance(DateFormat.SHORT, locale);
            formatted = timeFormat.format(getDate());
        } else if ((new Date().getTime() - getDate().getTime()) < 432000L * 1000L) { // within the last 5 days
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E", locale);
            simpleDateFormat.setTimeZone(tz);
            formatted = simpleDateFormat.format(getDate());
        } else {
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
            dateFormat.setTimeZone(tz);
            formatted = dateFormat.format(getDate());
        }
        return formatted;
    }

    /**
     * Creates an empty status list as a side effect. The first entry with a matching user id wins,
     * and a null id or no match gives NOT_SAVED.
     */
    public int getStatusFor(String userId) {
        if (usersStatus == null) {
            usersStatus = new ArrayList<ReadingStatus>();
        }
        if (userId != null) {
            for (ReadingStatus readingStatus : usersStatus) {
                if (userId.equals(readingStatus.getUserId())) {
                    return readingStatus.getStatus();
                }
            }
        }
        return ReadingStatus.STATUS_NOT_SAVED;
    }

    public int hashCode() {
        // equals may match on resourceUri alone or on tempId alone, so neither field can feed a
        // hash that stays consistent with it.
        return 0;
    }

    /**
     * Keeps an existing URI but takes the other message's status collection itself, so both
     * messages share it afterwards; text and date are left unchanged.
     */
    public void mergeFrom(Message other) {
        if (resourceUri == null) {
            resourceUri = other.getResourceUri();
        }
        usersStatus = other.usersStatus;
    }

    /**
     * Requires hashMapStatus to be set, since its keys are read without a null check. Entries are
     * rebuilt in the map's iteration order, replacing any earlier list contents.
     */
    public void refreshUsersStatus() {
        if (usersStatus == null) {
            usersStatus = new ArrayList<ReadingStatus>();
        }
        usersStatus.clear();
        for (String userId : hashMapStatus.keySet()) {
            usersStatus.add(new ReadingStatus(userId, hashMapStatus.get(userId)));
        }
    }

    public void setRecipientUser(User recipiendUser) {
        this.recipientUser = recipiendUser;
    }
}
