package com.calrevel.rest.service;

import com.calrevel.rest.response.PrintResponse;
import com.calrevel.rest.response.ScoreListResponse;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Prints of the signed-in user: asking for a score's PDF records the print.
 */
public interface PrintService {

	@POST("/api/v1.2/score/{id}/print/")
	void print(@Path("id") String scoreId, @Body Map<String, String> body, Callback<PrintResponse> callback);

	@GET("/api/v1.2/user/prints/")
	void getPrints(Callback<ScoreListResponse> callback);
}
