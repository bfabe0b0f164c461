/*
 * Retrofit call for a resource's activity feed: resourceUri fills the path, limit, offset and sort
 * go in the query, and the callback gets the result.
 */
package com.calrevel.rest.service;

import com.calrevel.rest.response.ActivitiesResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ActivitiesService {

    @GET("/{resourceUri}/activities")
    void getActivities(@Path("resourceUri") String resourceUri, @Query("limit") int limit,
                     @Query("offset") int offset, @Query("sort") String sort, Callback<ActivitiesResponse> callback);

}
