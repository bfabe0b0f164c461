/*
 * Sends a rating for a resource through the single likeOrDislike service call: like sends 1 and
 * unlike sends 0. Both callbacks are empty, and no network check is made first, so callers never
 * learn whether the rating was stored.
 */
package com.calrevel.rest.client;

import android.content.Context;

import com.google.gson.JsonObject;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.service.LikeService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LikeClient extends JellyRestClient {


    LikeService service;

    public LikeClient(Context context) {
        super(context);
        service = restAdapter.create(LikeService.class);
    }

    public void like(String resourceId){
        JsonObject object = new JsonObject();
        // Request body is {"rating":1}; unlike sends the same shape with 0.
        object.addProperty("rating", 1);
        service.likeOrDislike(resourceId, object, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {

            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    public void unlike(String resourceId){
        JsonObject object = new JsonObject();
        object.addProperty("rating", 0);
        service.likeOrDislike(resourceId, object, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {

            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });

    }
}
