/*
 * Retrofit endpoints for scores: the top list, a search with facet filters, lists under a resource
 * path, one score by path, adding and removing a score in a songbook, and resolving a web link to
 * a score. Methods that take a Callback run asynchronously, while the one returning
 * ScoreListResponse blocks and returns the result.
 */
package com.calrevel.rest.service;

import com.google.gson.JsonObject;
import com.calrevel.model.Score;
import com.calrevel.model.Search;
import com.calrevel.rest.response.ScoreListResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface ScoreService {

    @GET("/api/v1.1/score/top")
    void getTopScores(Callback<ScoreListResponse> callback);

    /**
     * Each facets entry becomes one more query parameter beside q, and an empty map adds none.
     */
    @GET("/api/v1.1/score/search")
    void searchScores(@Query("q") String query, @QueryMap Map<String, String> facets, Callback<Search> callback);

    /**
     * Three methods share the scores path and differ only in query parameters: none, offset, or
     * limit and mode.
     */
    @GET("/{resourceUri}/scores/")
    void getScoresOfArtist(@Path("resourceUri") String resourceUri, Callback<ScoreListResponse> callback);

    @GET("/{resourceUri}/scores/")
    void getScores(@Path("resourceUri") String resourceUri, @Query("offset") int offset, Callback<ScoreListResponse> callback);

    @GET("/{resourceUri}/scores/")
    void getScoresOfSongbook(@Path("resourceUri") String resourceUri, @Query("limit") int limit, @Query("mode") String mode, Callback<ScoreListResponse> callback);

    @GET("/{resourceUri}")
    void getScoreDetail(@Path("resourceUri") String resourceUri, Callback<Score> callback);

    @DELETE("/{songbookResUri}/scores/{scoreId}/")
    void deleteScoreFromSongbook(@Path("songbookResUri") String songbookResUri, @Path("scoreId") String scoreId, Callback<Void> callback);

    /**
     * jsonObject is posted as the body naming what to add, and the reply body is not used.
     */
    @POST("/{resourceUri}/scores/")
    void addScore(@Path("resourceUri") String resourceUri, @Body JsonObject jsonObject, Callback<Void> callback);

    /**
     * Up to limit scores of the resource, read on the calling thread.
     */
    @GET("/{resourceUri}/scores/")
    ScoreListResponse getScoresOfSongbook(@Path("resourceUri") String resourceUri, @Query("limit") int limit);

    /**
     * The score a web link (url) points to, found by the resolver at endPoint.
     */
    @GET("/{endPoint}")
    void getResolvedScore(@Path("endPoint") String endPoint, @Query("url") String url, Callback<Score> callback);

}
