/*
 * Retrofit endpoints for artists: a fixed top list, a list filtered by letter with limit, offset
 * and sort, and one artist fetched by its resource path. All three answer through callbacks.
 */
package com.calrevel.rest.service;

import com.calrevel.model.Artist;
import com.calrevel.rest.response.ArtistListResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ArtistService {

    @GET("/api/v1.1/artist/top")
    void getTopArtists(Callback<ArtistListResponse> callback);

    @GET("/api/v1.1/artist")
    void getArtists(@Query("letter") String letter, @Query("limit") int limit, @Query("offset") int offset, @Query("sort") String sort, Callback<ArtistListResponse> callback);

    @GET("/{resourceUri}")
    void getArtist(@Path("resourceUri") String resourceUri, Callback<Artist> callback);

}
