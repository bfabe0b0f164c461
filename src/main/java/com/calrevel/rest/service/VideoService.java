/*
 * Retrofit call for a page of a resource's videos; the reply goes through VideosResponse's own
 * adapter, which fills both videos and playlists.
 */
package com.calrevel.rest.service;

import com.calrevel.rest.response.VideosResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface VideoService {

    @GET("/{resource_uri}/videos")
    void getVideos(@Path("resource_uri") String resourceUri, @Query("limit") int limit, @Query("offset") int offset, Callback<VideosResponse> callback);

}
