package com.calrevel.rest.service;

import com.calrevel.rest.response.SongsResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface SongService {

    /**
     * sort is sent as given, and there is no limit parameter.
     */
    @GET("/{resourceUri}/songs")
    void getSongsForArtist(@Path("resourceUri") String resourceUri, @Query("sort") String sort, @Query("offset") int offset, Callback<SongsResponse> callback);

}
