/*
 * Holds the reply to a registration or login call as Gson decodes it, and lets it pass between
 * Android components as a Parcelable. The JSON keys access_token, info and new_user map to
 * accessToken, user and newUser, and the rest map by field name. errors is a list of string pairs
 * whose first string names a field and whose second is the message, and the getters read only the
 * first pair. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.calrevel.rest.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.User;

import java.util.ArrayList;

public class AuthResponse implements Parcelable {

    @SerializedName("access_token")
    String accessToken;
    @SerializedName("info")
    User user;
    String email;
    boolean auth;
    ArrayList<ArrayList<String>> errors;
    /**
     * True when this sign-in created the account.
     */
    @SerializedName("new_user")
    boolean newUser;

    public String getAccessToken() {
        return accessToken;
    }

    public User getUser() {
        return user;
    }

    public String getEmail() {
        return email;
    }

    public boolean isAuth() {
        return auth;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public boolean hasErrorMessage() {
        return errors != null && !errors.isEmpty();
    }

    /**
     * Has the same precondition as getErrorField, because with errors null or empty the get(0)
     * call throws; it returns the second string of the first pair.
     */
    public String getErrorMessage() {
        return errors.get(0).get(1);
    }

    /**
     * Call only when hasErrorMessage is true. Returns the field the first error is about, such as
     * "email" or "password".
     */
    public String getErrorField() {
        return errors.get(0).get(0);
    }

    protected AuthResponse(Parcel in) {
        accessToken = in.readString();
        user = in.readParcelable(User.class.getClassLoader());
        email = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        auth = in.readByte() != 0;
        newUser = in.readByte() != 0;
        // A count of -1 leaves errors null, while 0 gives an empty list, so null and empty stay
        // distinct after a round trip; for example, [["email", "taken"]] is written as 1 followed
        // by one string list.
        int count = in.readInt();
        if (count >= 0) {
            errors = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ArrayList<String> error = new ArrayList<>();
                in.readStringList(error);
                errors.add(error);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The read order in the Parcel constructor must match. errors is written as its size, -1
        // for null, then each entry.
        out.writeString(accessToken);
        out.writeParcelable(user, flags);
        out.writeString(email);
        out.writeByte((byte) (auth ? 1 : 0));
        out.writeByte((byte) (newUser ? 1 : 0));
        out.writeInt(errors == null ? -1 : errors.size());
        if (errors != null) {
            for (ArrayList<String> error : errors) {
                out.writeStringList(error);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthResponse> CREATOR = new Creator<AuthResponse>() {
        @Override
        public AuthResponse createFromParcel(Parcel in) {
            return new AuthResponse(in);
        }

        @Override
        public AuthResponse[] newArray(int size) {
            return new AuthResponse[size];
        }
    };
}
