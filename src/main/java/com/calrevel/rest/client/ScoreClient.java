/*
 * Loads score lists from the score service: a user's scores page by page, all scores of one
 * songbook, or the top scores. It also adds or removes a score in a songbook. Listener receives
 * every list load, while AddListener and RemoveListener report membership changes. The meta field
 * holds paging state for the user-score list only: getScores reads its offset, each successful
 * reply replaces it, and nextPage drives the next call. Songbook loads update the songbook and
 * then copy its scores into the local database on a background thread.
 */
package com.calrevel.rest.client;

import android.content.Context;

import com.google.gson.JsonObject;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.calrevel.R;
import com.calrevel.database.DatabaseManager;
import com.calrevel.model.Score;
import com.calrevel.model.Songbook;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.Meta;
import com.calrevel.rest.response.ScoreListResponse;
import com.calrevel.rest.service.ScoreService;
import com.calrevel.ui.displayer.ProfileDisplayer;

import java.sql.SQLException;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ScoreClient extends JellyRestClient {

    public interface Listener{
        void onScoresRetrieved(List<Score> scores);
        void onScoreClientError(String errorMessage);
    }

    public interface AddListener{
        void onScoreAdded();
        void onScoreAddError(String errorMessage);
    }

    public interface RemoveListener{
        void onScoreSuccessfullyDeleted(Songbook songbook, Score score);
        void onScoreDeleteError(String errorMessage);
    }

    ScoreService scoreService;
    Listener listener;
    AddListener addListener;
    RemoveListener removeListener;
    /**
     * Paging state for getScores and nextPage only; songbook and top-score loads never touch it.
     * Null means offset 0, and besides a getScores reply only setMeta replaces it.
     */
    Meta meta;

    public ScoreClient(Context context){
        super(context);
        scoreService = restAdapter.create(ScoreService.class);
    }

    /**
     * Replaces the locally stored scores of songbook with its in-memory list on a new thread, so
     * the network callback that calls this does not wait on database work. Any SQLException ends
     * the work early and is only printed, so no caller hears of it.
     */
    final void persistScoresIntoDatabase(final Songbook songbook){

            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Rows whose songbook_id equals the songbook's resource URI are deleted
                        // before inserting, so scores no longer in the reply do not remain stored
                        // for this songbook.
                        DeleteBuilder<Score, String> builder =  DatabaseManager.getInstance().getHelper().getScoreDao().deleteBuilder();
                        builder.where().eq("songbook_id", songbook.getResourceUri());
                        DatabaseManager.getInstance().getHelper().getScoreDao().delete(builder.prepare());
                        
                        // The list is read when the thread runs. Each score's track, user, track
                        // preview and chord previews are persisted before the score row is created
                        // or updated.
                        for(Score s : songbook.getScores()){
                            s.persistTrack(DatabaseManager.getInstance().getHelper().getTrackDao());
                            s.persistUser(DatabaseManager.getInstance().getHelper().getUserDao());
                            s.persistTrackPreview(DatabaseManager.getInstance().getHelper().getTrackPreviewDao());
                            s.persistChordPreviews(DatabaseManager.getInstance().getHelper().getChordPreviewDao());
                            DatabaseManager.getInstance().getHelper().getScoreDao().createOrUpdate(s);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });
            t.start();
    }

    public void addScoreToSongbook(final Songbook songbook, final Score score){
        // When offline, addListener gets the network error and no request is sent. Otherwise only
        // the score id is posted to the songbook's resource URI, as {"score_id": id}.
        if(isNetworkDisconnected()) {
            if(addListener != null)
                addListener.onScoreAddError(getString(R.string.network_disconnected));
        } else {
            JsonObject obj = new JsonObject();
            obj.addProperty("score_id", score.getId());
            scoreService.addScore(songbook.getResourceUri(), obj, new Callback<Void>() {
                @Override
                public void success(Void aVoid, Response response) {
                    if (addListener != null)
                        addListener.onScoreAdded();
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (addListener != null)
                        addListener.onScoreAddError(getString(R.string.error_adding_score));
                }
            });
        }
    }

    /**
     * A null songbook or score makes this a silent no-op. No network check is made, so being
     * offline shows up as onScoreDeleteError, and success hands back the same songbook and score
     * objects that were passed in.
     */
    public void deleteScoreFromSongbook(final Songbook songbook, final Score score){
        if(songbook != null && score != null) {
            scoreService.deleteScoreFromSongbook(songbook.getResourceUri(), score.getId(), new Callback<Void>() {
                @Override
                public void success(Void aVoid, Response response) {
                    if (removeListener != null)
                        removeListener.onScoreSuccessfullyDeleted(songbook, score);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (removeListener != null)
                        removeListener.onScoreDeleteError(getString(R.string.error_deleting_score));
                }
            });
        }
    }

    public Meta getMeta() {
        return meta;
    }

    /**
     * Delegates with the displayer's resource URI; nextPage goes through this overload.
     */
    public void getScores(ProfileDisplayer profileDisplayer){

        getScores(profileDisplayer.getResourceUri());
    }

    public void getScores(String userResourceUri){
        if(isNetworkDisconnected()) {
            if (listener != null)
                listener.onScoreClientError(getString(R.string.network_disconnected));
        } else {
            // A null meta gives offset 0, so the first call fetches the first page; after
            // nextPage, it is the offset that meta then reports.
            int offset = meta != null ? meta.getOffset() : 0;
            scoreService.getScores(userResourceUri, offset, new Callback<ScoreListResponse>() {
                      @Override
                      public void success(ScoreListResponse scoreListResponse, Response response) {
                          // Replaced before the listener runs, so paging from inside
                          // onScoresRetrieved uses this reply's meta.
                          meta = scoreListResponse.getMeta();
                          if (listener != null)
                              listener.onScoresRetrieved(scoreListResponse.getScores());
                      }

                      @Override
                      public void failure(RetrofitError retrofitError) {
                          if (listener != null)
                              listener.onScoreClientError(context.getString(R.string.error_getting_scores));
                      }
                  });
        }
    }

    public void getScoresForSongbook(Songbook songbook){
        getScoresForSongbook(songbook, false);
    }

    public void getScoresForSongbook(final Songbook songbook, boolean isDetailed){
        if(isNetworkDisconnected()) {
            if (listener != null)
                listener.onScoreClientError(getString(R.string.network_disconnected));
        } else {
            // The limit is the songbook's score count, so one page holds all of its scores.
            int limit = songbook.getScoreCount();
            // Marked as loading before the request; within this class, only the failure path sets
            // the flag back to false.
            songbook.setLoadingScore(true);
            scoreService.getScoresOfSongbook(songbook.getResourceUri(), limit, isDetailed ? "detail" : null, new Callback<ScoreListResponse>() {
                @Override
                public void success(ScoreListResponse scoreListResponse, Response response) {
                    // The songbook must hold the new list first, because persistScoresIntoDatabase
                    // reads the scores from the songbook.
                    songbook.setScores(scoreListResponse.getScores());
                    persistScoresIntoDatabase(songbook);
                    if (listener != null) {
                        listener.onScoresRetrieved(scoreListResponse.getScores());
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    songbook.setLoadingScore(false);
                    if (listener != null)
                        listener.onScoreClientError(getString(R.string.error_loading_scores));
                }
            });
        }
    }

    public void getTopScores(){
        if(isNetworkDisconnected()) {
            if (listener != null)
                listener.onScoreClientError(getString(R.string.network_disconnected));
        } else {
            // Neither reads nor writes meta, so top scores are not paged and leave the user-score
            // paging as it was.
            scoreService.getTopScores(new Callback<ScoreListResponse>() {
                @Override
                public void success(ScoreListResponse scoreListResponse, Response response) {
                    if (listener != null)
                        listener.onScoresRetrieved(scoreListResponse.getScores());
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (listener != null)
                        listener.onScoreClientError(context.getString(R.string.error_getting_scores));
                }
            });
        }
    }

    /**
     * Returns false with no request until getScores has stored a meta, or when meta.nextPage()
     * returns false. Otherwise it fetches the displayer's scores at the offset that meta then
     * reports.
     */
    public boolean nextPage(ProfileDisplayer ProfileDisplayer){
        if(meta != null && meta.nextPage()){
            getScores(ProfileDisplayer);
            return true;
        }
        return false;
    }

    public void setAddListener(AddListener addListener) {
        this.addListener = addListener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Seeds or clears the paging state used by getScores and nextPage; null makes the next
     * getScores start at offset 0.
     */
    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }
}
