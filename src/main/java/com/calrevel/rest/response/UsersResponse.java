/*
 * Gson target for a page of followers or followed users: the objects array becomes users, and meta
 * is kept beside it.
 */
package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.User;

import java.util.ArrayList;

public class UsersResponse {

    Meta meta;

    @SerializedName("objects")
    ArrayList<User> users;

    public Meta getMeta() {
        return meta;
    }

    public ArrayList<User> getUsers() {
        return users;
    }
}
