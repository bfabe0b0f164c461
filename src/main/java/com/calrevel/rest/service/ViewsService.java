/*
 * Retrofit endpoints that record score views: several score resource paths posted as a JSON list
 * to a user's history, or one view posted to a single score.
 */
package com.calrevel.rest.service;

import com.calrevel.model.History;
import com.calrevel.rest.response.HistoryResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;

public interface ViewsService {

    @POST("/api/v1.1/user/{id}/history")
    void sendSeveralViews(@Path("id") String userId, @Body List<String> scoreResourceUris, Callback<HistoryResponse> callback);

    @POST("/{scoreResUri}/views/")
    void sendSingleViews(@Path("scoreResUri") String scoreResUri, Callback<History> callback);

}
