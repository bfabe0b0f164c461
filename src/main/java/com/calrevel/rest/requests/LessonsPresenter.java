package com.calrevel.rest.requests;

import android.content.Context;

/**
 * Loads the lesson playlists page by page, as SearchRequest does for the videos.
 */
public class LessonsPresenter extends SearchRequest {

	public interface LessonsView extends SearchListener {
	}

	public LessonsPresenter(Context context) {
		super(context);
	}

	@Override
	boolean lessons() {
		return true;
	}
}
