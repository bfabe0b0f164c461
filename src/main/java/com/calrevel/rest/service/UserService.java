/*
 * Retrofit endpoints for user profiles: one user by resource path, followers and followed users
 * paged by limit and offset, following and unfollowing, the top user list, and a profile update
 * that sends a User as the body. All of them answer through callbacks.
 */
package com.calrevel.rest.service;

import com.calrevel.model.User;
import com.calrevel.rest.response.UsersResponse;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface UserService {

    @GET("/{resource_uri}")
    void getUserDetail(@Path("resource_uri") String resourceUri, Callback<User> callback);

    @GET("/{resource_uri}/followers")
    void getFollowers(@Path("resource_uri") String resourceUri, @Query("limit") int limit, @Query("offset") int offset, Callback<UsersResponse> callback);

    @GET("/{resource_uri}/following")
    void getFollowings(@Path("resource_uri") String resourceUri, @Query("limit") int limit, @Query("offset") int offset, Callback<UsersResponse> callback);

    /**
     * Follow and unfollow share the following path and are told apart only by POST and DELETE, and
     * both reply with a list of users.
     */
    @POST("/{resource_uri}/following")
    void followUser(@Path("resource_uri") String resourceUri, Callback<ArrayList<User>> callback);

    @DELETE("/{resource_uri}/following")
    void unfollowUser(@Path("resource_uri") String resourceUri, Callback<ArrayList<User>> callback);

    @GET("/api/v1.1/user/top")
    void getTopUsers(Callback<ArrayList<User>> callback);

    /**
     * Only the signed-in user may update, and only their own profile. The answer is the stored
     * user.
     */
    @PUT("/api/v1.1/user/{id}/")
    void updateUser(@Path("id") String id, @Body User user, Callback<User> callback);

}
