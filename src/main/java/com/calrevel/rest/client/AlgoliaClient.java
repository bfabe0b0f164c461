package com.calrevel.rest.client;

import android.util.Log;

import com.calrevel.BuildConfig;
import com.calrevel.model.AlgoliaResultScore;
import com.calrevel.model.AlgoliaSearch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.mime.TypedByteArray;

/**
 * Asks the score search service for suggestions, through Algolia's query API: POST
 * /1/indexes/{index}/query with a JSON body whose "params" holds the query string built from an
 * AlgoliaSearch (its word, page and filters as facetFilters). The service is at the address of the
 * system property calrevel.algoliaUrl, else at the backend's (calrevel.baseUrl, then
 * BuildConfig.WS_BASE_URL). No account token goes with these requests.
 */
public class AlgoliaClient {

    public interface Listener {
        /**
         * search is the one the request was built from, so a caller can drop answers to older queries.
         */
        void onSuggestions(AlgoliaSearch search, ArrayList<AlgoliaResultScore> resultScores);
    }

    interface AlgoliaService {
        @POST("/1/indexes/{index}/query")
        void query(@Path("index") String index, @Body TypedByteArray body, Callback<Response> callback);
    }

    private static final String TAG = "AlgoliaClient";
    private static final String INDEX = "scores";
    private static final int HITS_PER_PAGE = 5;

    AlgoliaService service;
    Listener listener;

    public AlgoliaClient() {
        String url = System.getProperty("calrevel.algoliaUrl", System.getProperty("calrevel.baseUrl", BuildConfig.WS_BASE_URL));
        service = new RestAdapter.Builder().setEndpoint(url).build().create(AlgoliaService.class);
    }

    public void suggest(final AlgoliaSearch search) {
        byte[] body;
        try {
            body = new JSONObject().put("params", params(search)).toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        service.query(INDEX, new TypedByteArray("application/json; charset=UTF-8", body), new Callback<Response>() {
            @Override
            public void success(Response response, Response rawResponse) {
                ArrayList<AlgoliaResultScore> resultScores = new ArrayList<>();
                try {
                    JSONArray hits = new JSONObject(read(response.getBody().in())).getJSONArray("hits");
                    for (int i = 0; i < hits.length(); i++) {
                        resultScores.add(new AlgoliaResultScore(hits.getJSONObject(i)));
                    }
                } catch (IOException | JSONException e) {
                    Log.w(TAG, "unreadable answer", e);
                    return;
                }
                if (listener != null) listener.onSuggestions(search, resultScores);
            }

            @Override
            public void failure(RetrofitError error) {
                // Suggestions are optional: the field keeps the ones it shows.
                Log.w(TAG, "no suggestions", error);
            }
        });
    }

    /**
     * For example word "sea", page 0, hard and guitar or bass active gives
     * query=sea&page=0&hitsPerPage=5&facetFilters=[["difficulties:hard"],["instruments:guitar","instruments:bass"]]
     * (URL-encoded): the terms of one filter are alternatives, the filters must all match.
     */
    static String params(AlgoliaSearch search) {
        JSONArray facetFilters = new JSONArray();
        for (Map.Entry<String, String> param : search.getSearchParams().entrySet()) {
            JSONArray alternatives = new JSONArray();
            for (String term : param.getValue().split(",")) {
                alternatives.put(param.getKey() + ":" + term);
            }
            facetFilters.put(alternatives);
        }
        String params = "query=" + encode(search.getWord()) + "&page=" + search.getCurrentPage() + "&hitsPerPage=" + HITS_PER_PAGE;
        if (facetFilters.length() > 0) {
            params += "&facetFilters=" + encode(facetFilters.toString());
        }
        return params;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
