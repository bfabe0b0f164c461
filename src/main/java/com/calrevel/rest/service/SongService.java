package com.calrevel.rest.service;

import com.calrevel.rest.response.SongsResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface SongService {

    /**
     * sort is sent as given, and there are no limit or offset parameters.
     */
    @GET("/{resourceUri}/songs")
    void getSongsForArtist(@Path("resourceUri") String resourceUri, @Query("sort") String sort, Callback<SongsResponse> callback);

}
