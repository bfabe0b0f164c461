package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.User;

import java.util.ArrayList;

public class AuthResponse {

    @SerializedName("access_token")
    String accessToken;
    @SerializedName("info")
    User user;
    String email;
    boolean auth;
    ArrayList<ArrayList<String>> errors;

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

    /**
     * A null list and an empty list both mean there is no error.
     */
    public boolean hasErrorMessage() {
        return errors != null && !errors.isEmpty();
    }

    /**
     * Call only when hasErrorMessage is true. Returns the second string of the first error entry.
     */
    public String getErrorMessage() {
        return errors.get(0).get(1);
    }
}
