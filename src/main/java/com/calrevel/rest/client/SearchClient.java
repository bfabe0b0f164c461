/*
 * Runs a score search for a Search object's word and active facet values. The Search the server
 * returns, an empty result or an error then goes to one listener. When the given Search carries
 * meta, its limit and offset are sent as extra parameters, which is how nextPage fetches the
 * following page with the same Search. Each successful reply is given the original word and saved
 * before the listener is told.
 */
package com.calrevel.rest.client;

import android.content.Context;

import com.calrevel.R;
import com.calrevel.model.Search;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.service.ScoreService;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchClient extends JellyRestClient {

    public interface Listener{
        void onSearchCallback(Search search);
        void onSearchGiveNoResult();
        void onSearchError(String errorMessage);
    }

    ScoreService scoreService;
    Listener listener;

    public SearchClient(Context context){
        super(context);
        scoreService = restAdapter.create(ScoreService.class);
    }

    /**
     * Paging state lives in each Search rather than in this client, so separate searches page
     * independently. It returns false with no request when that meta is absent or meta.nextPage()
     * returns false.
     */
    public boolean nextPage(Search search){
        if(search.getMeta() != null && search.getMeta().nextPage()){
            search(search);
            return true;
        }
        return false;
    }

    public void search(final Search search){
        if(isNetworkDisconnected()) {
            if (listener != null)
                listener.onSearchError(getString(R.string.network_disconnected));
        } else {
            // Kept here because the reply is a different Search object, and the callback copies
            // this word into it.
            final String word = search.getWord();
            Map<String, String> params = search == null ? new HashMap<String, String>() : search.getActiveFacetsValuesAsString();
            // E.g. a meta with limit 20 and offset 40 adds limit=20 and offset=40 to the facet
            // parameters.
            if(search.getMeta() != null){
                params.put("limit", "" + search.getMeta().getLimit());
                params.put("offset", "" + search.getMeta().getOffset());
            }
            // Inside the callback, the search parameter shadows the outer one and is the server's
            // reply.
            scoreService.searchScores(word, params, new Callback<Search>() {
                                          @Override
                                          public void success(Search search, Response response) {
                                              // Set word of the search and save it
                                              search.setWord(word);
                                              search.save(context);
                                              if (listener != null)
                                                  listener.onSearchCallback(search);
                                          }

                                          @Override
                                          public void failure(RetrofitError retrofitError) {
                                              if (listener != null) {
                                                  // App get a 404 from server, so no search result
                                                  if(retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == 404){
                                                      listener.onSearchGiveNoResult();
                                                  } else {
                                                      listener.onSearchError(getString(R.string.error_loading_scores));
                                                  }
                                              }
                                          }
                                      }
            );
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
