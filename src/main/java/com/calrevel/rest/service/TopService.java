/*
 * Retrofit call for the combined top lists, decoded into a TopResponse.
 */
package com.calrevel.rest.service;

import com.calrevel.rest.response.TopResponse;

import retrofit.Callback;
import retrofit.http.GET;

public interface TopService {

    @GET("/api/v1.1/top")
    void getTops(Callback<TopResponse> callback);

}
