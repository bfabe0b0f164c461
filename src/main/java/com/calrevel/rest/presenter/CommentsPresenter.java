/*
 * Reads and posts the comments of one score, named by its resource path, over a Retrofit service
 * built from the inherited restAdapter. Each public call first checks the network and, when it is
 * disconnected, reports through onError without sending anything. Results go to the listener field
 * as it is when the answer arrives. Every error path goes through onError to onCommentError, and
 * with no listener set it is dropped.
 */
package com.calrevel.rest.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.calrevel.R;
import com.calrevel.model.Comment;
import com.calrevel.rest.JellyRestClient;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Reads the comments of a score, oldest first, and posts new ones for the signed-in user.
 */
public class CommentsPresenter extends JellyRestClient {

	public interface CommentsListener {

		void onCommentsLoaded(ArrayList<Comment> comments);

		void onCommentPosted(Comment comment);

		void onCommentError(String errorMessage);
	}

	interface CommentService {

		/**
		 * A limit of 0 asks for every comment.
		 */
		@GET("/{scoreResUri}/comments/")
		void getComments(@Path("scoreResUri") String scoreResUri, @Query("limit") int limit, Callback<CommentsResponse> callback);

		@Headers("Content-Type: application/json")
		@POST("/{scoreResUri}/comments/")
		void postComment(@Path("scoreResUri") String scoreResUri, @Body JsonObject comment, Callback<Comment> callback);
	}

	static class CommentsResponse {
		@SerializedName("objects")
		ArrayList<Comment> comments;
	}

	CommentsListener listener;
	CommentService service = restAdapter.create(CommentService.class);

	public CommentsPresenter(Context context) {
		super(context);
	}

	public void setListener(CommentsListener listener) {
		this.listener = listener;
	}

	public void loadComments(String scoreResUri) {
		if (isNetworkDisconnected()) {
			onError(getString(R.string.calrevel_error_network_disconnected));
			return;
		}
		// Limit 0 asks the server for every comment in one answer, and CommentsResponse takes the
		// list from the response's "objects" field.
		service.getComments(scoreResUri, 0, new Callback<CommentsResponse>() {
			@Override
			public void success(CommentsResponse commentsResponse, Response response) {
				if (listener != null) {
					listener.onCommentsLoaded(commentsResponse.comments);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// The failure detail is dropped, so the listener only gets a fixed localized
				// message.
				onError(getString(R.string.error_loading_comments));
			}
		});
	}

	/**
	 * The server refuses an empty text; the listener then gets the error and the draft stays.
	 */
	public void postComment(String scoreResUri, String text) {
		if (isNetworkDisconnected()) {
			onError(getString(R.string.calrevel_error_network_disconnected));
			return;
		}
		// The body is a JSON object with the single property "text", for example {"text": "Nice"},
		// and text is sent without any check here.
		JsonObject comment = new JsonObject();
		comment.addProperty("text", text);
		service.postComment(scoreResUri, comment, new Callback<Comment>() {
			@Override
			public void success(Comment comment, Response response) {
				if (listener != null) {
					// The listener gets the Comment the server sends back, not one built locally
					// from text.
					listener.onCommentPosted(comment);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				onError(getString(R.string.error_posting_comment));
			}
		});
	}

	/**
	 * Every error in this class goes through this one method, so the missing-listener case is
	 * handled in a single place.
	 */
	private void onError(String message) {
		if (listener != null) {
			listener.onCommentError(message);
		}
	}
}
