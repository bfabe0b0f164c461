/*
 * An API page of users: meta plus the user list that Gson maps from "objects".
 */
package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.User;

import java.util.ArrayList;

public class NearbyUserResponse {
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
