/*
 * Fetches one score's record by resource URI and passes the returned Score, or an error message,
 * to the registered listener.
 */
package com.calrevel.rest.client;

import android.content.Context;

import com.calrevel.R;
import com.calrevel.model.Score;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.service.ScoreService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ScoreDetailClient extends JellyRestClient {

    public interface Listener{
        void onScoreDetailRetrieve(Score score);
        void onScoreDetailError(String errorMessage);
    }

    ScoreService scoreService;
    Listener listener;

    public ScoreDetailClient(Context context){
        super(context);
        scoreService = restAdapter.create(ScoreService.class);
    }

    /**
     * Needs a non-null score, since its resource URI is read here.
     */
    public void getScoreDetail(Score score){
        getScoreDetail(score.getResourceUri());
    }

    /**
     * No network check is made, so an offline request reaches the listener as onScoreDetailError
     * through the failure callback.
     */
    public void getScoreDetail(String scoreResourceUri){
        scoreService.getScoreDetail(scoreResourceUri, new Callback<Score>() {
            @Override
            public void success(Score score, Response response) {
                // The listener field is read when the reply arrives, so a listener set after the
                // request was sent still receives the result.
                if(listener != null)
                    listener.onScoreDetailRetrieve(score);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if(listener != null)
                    listener.onScoreDetailError(getString(R.string.error_loading_score));
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
