/*
 * Retrofit call for one page of a user's view history, with userResUi in the path and offset in
 * the query.
 */
package com.calrevel.rest.service;

import com.calrevel.rest.response.HistoryResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface HistoryService {

    @GET("/{userResUi}/history/")
    void getUserHistory(@Path("userResUi") String userResUi, @Query("offset") int offset, Callback<HistoryResponse> callback);

}
