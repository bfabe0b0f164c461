/*
 * Retrofit endpoints that follow or unfollow artists and users under a resource path. Follows are
 * POSTs to followers/ or following/, and unfollows are DELETEs that name the other id as a last
 * path segment.
 */
package com.calrevel.rest.service;

import com.google.gson.JsonObject;
import com.calrevel.model.Artist;
import com.calrevel.model.User;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface FollowProfileService {

    @Headers("Content-Type: application/json")
    @POST("/{resourceUri}/followers/")
    void followArtist(@Path("resourceUri") String resourceUri, Callback<Artist> callback);

    @DELETE("/{resourceUri}/followers/{myUserId}/")
    void unfollowArtist(@Path("resourceUri") String resourceUri, @Path("myUserId") String myUserId, Callback<Artist> callback);

    /**
     * obj becomes the JSON body of the follow request, and the reply is decoded as a User.
     */
    @Headers("Content-Type: application/json")
    @POST("/{resourceUri}/following/")
    void followUser(@Path("resourceUri") String resourceUri, @Body JsonObject obj, Callback<User> callback);

    @DELETE("/{resourceUri}/following/{userIdToUnfollow}/")
    void unfollowUser(@Path("resourceUri") String resourceUri, @Path("userIdToUnfollow") String userIdToUnfollow, Callback<User> callback);

}
