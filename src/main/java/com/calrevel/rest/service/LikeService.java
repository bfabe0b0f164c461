/*
 * Retrofit call that posts a JSON rating body to a resource's rating path; the reply is typed
 * Void, so only success or failure is of use.
 */
package com.calrevel.rest.service;

import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;

public interface LikeService {

    @Headers("Content-Type: application/json")
    @POST("/{resourceUri}/rating/")
    void likeOrDislike(@Path("resourceUri") String resourceUri, @Body JsonObject obj, Callback<Void> callback);

}
