/*
 * Carries one page of activities decoded by Gson: the JSON array under objects fills activities,
 * and the meta key fills meta.
 */
package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.Activity;

import java.util.ArrayList;

public class ActivitiesResponse {

    @SerializedName("objects")
    ArrayList<Activity> activities;
    Meta meta;

    public ArrayList<Activity> getActivities() {
        return activities;
    }

    public Meta getMeta() {
        return meta;
    }
}
