package com.calrevel.rest.service;

import com.calrevel.model.History;

import retrofit.Callback;
import retrofit.http.POST;
import retrofit.http.Path;

public interface ViewsService {

    @POST("/api/v1.1/user/{id}/history")
    void sendSeveralViews();

    /**
     * Posts to the score's views path. The reply is parsed as a History.
     */
    @POST("/{scoreResUri}/views/")
    void sendSingleViews(@Path("scoreResUri") String scoreResUri, Callback<History> callback);

}
