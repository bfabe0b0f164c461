/*
 * Holds one user's exchange of messages and orders conversations so that unread ones come first,
 * each group sorted by the date of the final message in its list. Messages live in an ArrayList
 * that the add methods create when absent. addOrUpdateMessage merges a message already present,
 * matched by Message.equals, instead of appending a copy. The other party comes from the user
 * field, or else from lastMessage, which the last_message JSON field fills and which resolveUser
 * fills from the list tail when it is empty. Instances pass through a Parcel, with fields written
 * and read in the same order.
 */
package com.calrevel.model.meetandjam;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.User;

import java.util.ArrayList;

/**
 * A conversation for meet and jam. A conversation has a bunch of messages and is tied to one user.
 * Conversations are compared based on times and unread statuses
 */
public class Conversation implements Parcelable, Comparable {
    @SerializedName("resource_uri") String resourceUri;
    String userId;
    User user;
    /**
     * Can differ from the tail of messages: getLastMessage prefers this field, while time ordering
     * always reads the list tail.
     */
    @SerializedName("last_message") Message lastMessage;
    /**
     * Every reader checks this for null, and the add methods create it on demand.
     */
    public ArrayList<Message> messages;
    /**
     * The first sort key in compareByUnreadAndTime: an unread conversation outranks a read one
     * whatever their times.
     */
    boolean unread;

    /**
     * The cast throws ClassCastException when this is compared with anything that is not a
     * Conversation.
     */
    public int compareTo(Object anotherInstance) {
        return compareByUnreadAndTime((Conversation) anotherInstance);
    }

    /**
     * Needs a non-null user, since its id and URI are read at once; a user URI "u/5" gives
     * "u/5/message".
     */
    public Conversation(User user) {
        this.user = user;
        this.userId = user.getId();
        this.resourceUri = user.getResourceUri() + "/message";
        this.messages = new ArrayList<Message>();
    }

    /**
     * The read order must mirror writeToParcel exactly: userId, user, resourceUri, lastMessage,
     * messages, then the unread byte.
     */
    public Conversation(Parcel in) {
        userId = in.readString();
        user = in.readParcelable(User.class.getClassLoader());
        resourceUri = in.readString();
        lastMessage = in.readParcelable(Message.class.getClassLoader());
        messages = new ArrayList<Message>();
        in.readTypedList(messages, Message.CREATOR);
        unread = in.readByte() != 0;
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(userId);
        out.writeParcelable(user, 0);
        out.writeString(resourceUri);
        out.writeParcelable(lastMessage, 0);
        out.writeTypedList(messages);
        out.writeByte((byte) (unread ? 1 : 0));
    }

    // parcelling part
    public static final Parcelable.Creator<Conversation> CREATOR = new Parcelable.Creator<Conversation>() {
        public Conversation createFromParcel(Parcel in) {
            return new Conversation(in);
        }

        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    public int getLastMessageTime() {
        return (int) getLastMessageMillis();
    }

    /**
     * Uses the list tail rather than lastMessage. It returns 0 when there is no list, the list is
     * empty or the tail has no date, so such conversations sort first within their unread group.
     */
    private long getLastMessageMillis() {
        if (messages != null && ! messages.isEmpty() && messages.get(messages.size() - 1).getDate() != null) {
            return messages.get(messages.size() - 1).getDate().getTime();
        }
        return 0;
    }

    /**
     * Compares directly rather than subtracting; compareTimes(5, 9) gives -1 and compareTimes(9,
     * 9) gives 0.
     */
    private static int compareTimes(long a, long b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    public void addMessage(Message message) {
        if (messages == null) {
            messages = new ArrayList<Message>();
        }
        messages.add(message);
    }

    /**
     * Appends everything without the duplicate check that addOrUpdateMessage makes; a null
     * argument makes addAll throw.
     */
    public void addMessages(ArrayList<Message> messages) {
        if (this.messages == null) {
            this.messages = new ArrayList<Message>();
        }
        this.messages.addAll(messages);
    }

    public User getUser() {
        // Falls back to the last message's recipient when no user was set, and to null when there
        // is no message either.
        return user != null ? user : getLastMessage() != null ? getLastMessage().getRecipientUser() : null;
    }

    public ArrayList<Message> getMessages() {
        return messages;
    }

    /**
     * Example: this unread at time 100 against a read one gives -1, so this sorts first; two read
     * ones at 100 and 200 give -1, so the older sorts first.
     */
    public int compareByUnreadAndTime(Conversation anotherConvo) {
        if (unread) {
            if (anotherConvo.unread) {
                return compareTimes(getLastMessageMillis(), anotherConvo.getLastMessageMillis());
            } else {
                return -1;
            }
        } else if (! anotherConvo.unread) {
            return compareTimes(getLastMessageMillis(), anotherConvo.getLastMessageMillis());
        } else {
            return 1;
        }
    }

    /**
     * Returns the index where the message now sits. With [A, B], a message equal to B is merged
     * into B and gives 1, while a new C is appended and gives 2.
     */
    public int addOrUpdateMessage(Message message) {
        int index;
        if (messages == null) {
            messages = new ArrayList<Message>();
            messages.add(message);
            index = 0;
        } else {
            // indexOf relies on Message.equals, so a match by resource URI or by temp id counts as
            // present.
            index = messages.indexOf(message);
            if (index >= 0) {
                messages.get(index).mergeFrom(message);
            } else {
                messages.add(message);
                index = messages.size() - 1;
            }
        }
        return index;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public Message getLastMessage() {
        if (lastMessage != null) {
            return lastMessage;
        } else if (messages == null || messages.isEmpty()) {
            return null;
        }
        return messages.get(messages.size() - 1);
    }

    /**
     * True when either the lastMessage field or the list holds something, matching the two sources
     * that getLastMessage checks.
     */
    public boolean hasMessages() {
        return lastMessage != null || ! (messages == null || messages.isEmpty());
    }

    public String getDisplayName(Context context) {
        return resolveUser(context) != null ? resolveUser(context).getName() : "A conversation";
    }

    /**
     * Returns the other user involved in the conversation, which is either one of:
     *  - the last sender
     *  - the user to whom the last message was sent, if the current user sent it
     */
    public User resolveUser(Context context) {
        User user = null;
        if (lastMessage != null) {
            if (lastMessage.isSentByCurrentUser(context)) {
                if (lastMessage.getRecipientUser() != null) {
                    user = lastMessage.getRecipientUser();
                } else if (! lastMessage.getRecipientUsers().isEmpty()) {
                    user = lastMessage.getRecipientUsers().get(0);
                }
            } else {
                if (lastMessage.getSenderUser() != null) {
                    user = lastMessage.getSenderUser();
                }
            }
        } else {
            // With no lastMessage, caches the list tail into that field and calls itself once. The
            // call ends because the field is now set, and getLastMessage returns this cached
            // message from then on.
            if (messages != null && ! messages.isEmpty()) {
                lastMessage = messages.get(messages.size() - 1);
                user = resolveUser(context);
            }
        }
        return user;
    }

    /**
     * Returns the resolved user's avatar URL, or null when no user resolves.
     */
    public String getUserDetail(Context context) {
        return resolveUser(context) != null ? resolveUser(context).getAvatarUrl() : null;
    }

    public void updateUser(Context context) {
        if (getLastMessage() == null) {
            return;
        }
        // Overwrites user even when the chosen side is missing from the message, which leaves user
        // null.
        if (getLastMessage().isSentByCurrentUser(context)) {
            user = getLastMessage().getRecipientUser();
        } else {
            user = getLastMessage().getSenderUser();
        }
    }
}
