package com.calrevel.rest.service;

import com.google.gson.JsonObject;
import com.calrevel.model.Songbook;
import com.calrevel.rest.response.CollectionFollowResponse;
import com.calrevel.rest.response.CollectionListResponse;
import com.calrevel.rest.response.SongbookListResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface SongbookService {

    /**
     * scoreId is sent as the score_id query parameter next to offset.
     */
    @GET("/{resource_uri}/songbooks")
    void getSongbooksForUser(@Path("resource_uri") String userResourceUri,  @Query("offset") int offset, @Query("score_id") String scoreId, Callback<SongbookListResponse> callback);

    @GET("/{resource_uri}")
    void getSongbookDetail(@Path("resource_uri") String songbookResourceUri, Callback<Songbook> callback);

    /**
     * Creates an entry under the user's songbooks. The reply is parsed as a Songbook.
     */
    @Headers("Content-Type: application/json")
    @POST("/{user_resource_uri}/songbooks/")
    void addSongbookForUser(@Path("user_resource_uri") String userResourceUri, @Body JsonObject obj, Callback<Songbook> callback);

    /**
     * Deletes by the songbook's full resource path. The reply body is not parsed.
     */
    @DELETE("/{songbook_resource_uri}")
    void deleteSongbook(@Path("songbook_resource_uri") String resourceUri, Callback<Void> cb);

    /**
     * One page of a user's songbooks, read on the calling thread.
     */
    @GET("/{resource_uri}/songbooks")
    SongbookListResponse getSongbooks(@Path("resource_uri") String userResourceUri, @Query("offset") int offset);

    /**
     * The songbooks of the user the token belongs to.
     */
    @GET("/api/v1.2/songbook")
    void getMySongbooks(@Header("x_token") String authToken, Callback<SongbookListResponse> callback);

    /**
     * Creates a songbook for the user the token belongs to.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1.2/songbook")
    void createSongbook(@Header("x_token") String authToken, @Body JsonObject obj, Callback<Songbook> callback);

    /**
     * Changes the name sent in the body. The reply is the renamed songbook.
     */
    @Headers("Content-Type: application/json")
    @PUT("/{songbook_resource_uri}")
    void renameSongbook(@Path("songbook_resource_uri") String resourceUri, @Body JsonObject obj, Callback<Songbook> callback);

    /**
     * Adds the scores of a video (media_id, playlist_id, selected in the body) to the songbook of
     * that id.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1.2/songbook/{id}/videos")
    void addVideo(@Path("id") String songbookId, @Body JsonObject obj, Callback<Songbook> callback);

    @GET("/api/v1.2/collection")
    void getCollections(@Query("offset") int offset, Callback<CollectionListResponse> callback);

    @POST("/{collection_resource_uri}/followers")
    void followCollection(@Path("collection_resource_uri") String resourceUri, @Body JsonObject obj, Callback<CollectionFollowResponse> callback);

    @DELETE("/{collection_resource_uri}/followers")
    void unfollowCollection(@Path("collection_resource_uri") String resourceUri, Callback<CollectionFollowResponse> callback);

}
