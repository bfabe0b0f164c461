package com.calrevel.rest.service;

import com.google.gson.JsonObject;
import com.calrevel.model.Songbook;
import com.calrevel.rest.response.SongbookListResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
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

}
