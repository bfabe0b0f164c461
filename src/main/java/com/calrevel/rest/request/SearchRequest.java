package com.calrevel.rest.request;

import android.content.Context;

import com.calrevel.model.Score;

import java.util.List;

/**
 * The score search of the link receiver. The receiver hands searches to SearchActivity, so it
 * only keeps a listener here.
 */
public class SearchRequest {

	public interface SearchListener {
		void onSearchResults(List<Score> scores);
		void onSearchError(String message);
	}

	Context context;
	SearchListener listener;

	public SearchRequest(Context context) {
		this.context = context;
	}

	public void setListener(SearchListener listener) {
		this.listener = listener;
	}
}
