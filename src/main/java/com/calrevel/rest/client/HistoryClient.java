/*
 * Fetches a user's history from the REST service one page at a time and hands each page, or an
 * error message, to one registered Listener. The user and the paging meta from the last successful
 * reply are kept between calls. nextPage therefore repeats the request for the same user, at the
 * offset that meta reports once meta.nextPage() has returned true. setMeta lets a caller seed both
 * before paging, and a listener that is null when a reply arrives receives nothing.
 */
package com.calrevel.rest.client;

import android.content.Context;
import android.text.TextUtils;

import com.calrevel.R;
import com.calrevel.model.History;
import com.calrevel.model.User;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.response.HistoryResponse;
import com.calrevel.rest.response.Meta;
import com.calrevel.rest.service.HistoryService;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HistoryClient extends JellyRestClient {

    public interface Listener {
        void onHistoryRetrieve(List<History> histories);
        void onHistoryServiceError(String errorMessage);
    }

    HistoryService service;
    Listener listener;
    User user;
    /**
     * Paging state of the last page received for user; while it is null, the next request starts
     * at offset 0.
     */
    Meta meta;

    public HistoryClient(Context context) {
        super(context);
        service = restAdapter.create(HistoryService.class);
    }

    public void getUserHistory(String userResourceUri){
        getUserHistory(new User(userResourceUri));
    }

    /**
     * meta is reset here when switching to another user, so that user's paging starts at offset 0.
     * Offline, the listener gets an error and no request is made.
     */
    public void getUserHistory(User user){
        if(isNetworkDisconnected()) {
            if (listener != null)
                listener.onHistoryServiceError(getString(R.string.network_disconnected));
        } else {
            // TextUtils.equals treats two null URIs as equal, so only a real change of user drops
            // meta; e.g. loading user A after paging user B restarts at offset 0.
            if (this.user == null || !TextUtils.equals(user.getResourceUri(), this.user.getResourceUri()))
                meta = null;
            this.user = user;
            int offset = meta == null ? 0 : meta.getOffset();
            service.getUserHistory(user.getResourceUri(), offset, new Callback<HistoryResponse>() {
                @Override
                public void success(HistoryResponse historyResponse, Response response) {
                    // Stored before the listener runs, so a nextPage call made from inside
                    // onHistoryRetrieve already sees this page's meta.
                    meta = historyResponse.getMeta();
                    if (listener != null)
                        listener.onHistoryRetrieve(historyResponse.getHistories());
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    if (listener != null)
                        listener.onHistoryServiceError(getString(R.string.error_getting_history));
                }
            });
        }


    }

    /**
     * Returns false with no request before any page has arrived or when meta.nextPage() returns
     * false; otherwise re-requests the same user, whose meta survives the check in getUserHistory.
     */
    public boolean nextPage(){
        if(meta != null && meta.nextPage()){
            getUserHistory(user);
            return true;
        }
        return false;
    }

    /**
     * Pages on from a page of the user's history that was loaded elsewhere.
     */
    public void setMeta(User user, Meta meta) {
        // Because this same user then passes the user check in getUserHistory, the given meta is
        // kept and its offset is used by the next request.
        this.user = user;
        this.meta = meta;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
