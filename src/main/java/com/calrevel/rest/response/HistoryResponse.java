/*
 * Gson target for a page of a user's view history and for the reply to sending views: objects
 * becomes histories beside meta.
 */
package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.History;

import java.util.List;

public class HistoryResponse {

    Meta meta;
    @SerializedName("objects")
    List<History> histories;

    public List<History> getHistories() {
        return histories;
    }

    public Meta getMeta() {
        return meta;
    }
}
