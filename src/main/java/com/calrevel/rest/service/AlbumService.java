/*
 * Retrofit call for the albums under a resource, paged by limit and offset; the callback receives
 * an AlbumResponse.
 */
package com.calrevel.rest.service;

import com.calrevel.rest.response.AlbumResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface AlbumService {

    @GET("/{resourceUri}/albums")
    void getAlbums(@Path("resourceUri") String resourceUri, @Query("limit") int limit, @Query("offset") int offset, Callback<AlbumResponse> callback);

}
