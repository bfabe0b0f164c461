/*
 * Each request asks Retrofit for a raw JsonObject and converts it with the loader's own GSON, so
 * the Date and Message adapters apply only here. The conversations path and the messages path keep
 * separate listeners, and each success goes to just one of them. Both ask with limit 0. Deletion
 * reports neither success nor failure to any listener.
 */
package com.calrevel.rest.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.calrevel.auth.AuthHelper;
import com.calrevel.model.meetandjam.Conversation;
import com.calrevel.model.meetandjam.Message;
import com.calrevel.rest.JellyRestClient;
import com.calrevel.rest.adapter.JsonDateAdapter;
import com.calrevel.rest.adapter.MessageTypeAdapter;
import com.calrevel.rest.response.ConversationListResponse;
import com.calrevel.rest.response.ConversationResponse;

import java.util.ArrayList;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * The signed-in user's conversations (one per other user, with its last message) and the messages
 * of one conversation, oldest first. Messages are read with MessageTypeAdapter, so they carry their
 * reading statuses.
 */
public class ConversationsLoader extends JellyRestClient {

	public interface ConversationsListener {

		void onConversationsLoaded(ArrayList<Conversation> conversations);

		void onConversationsLoadFailed();
	}

	public interface MessagesListener {

		void onMessagesLoaded(ArrayList<Message> messages);
	}

	interface ConversationService {

		@GET("/api/v1.1/user/{me}/conversations")
		void getConversations(@Path("me") String myId, @Query("limit") int limit, Callback<JsonObject> callback);

		/** limit 0: the whole conversation. */
		@GET("/{resource_uri}")
		void getMessages(@Path("resource_uri") String resourceUri, @Query("limit") int limit, Callback<JsonObject> callback);

		@DELETE("/{resource_uri}")
		void deleteConversation(@Path("resource_uri") String resourceUri, Callback<Response> callback);
	}

	/**
	 * Shared by every loader instance. Registering MessageTypeAdapter for Message means each
	 * message inside a conversation response is read by that adapter and not by Gson's reflection.
	 */
	static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(Date.class, new JsonDateAdapter())
			.registerTypeAdapter(Message.class, new MessageTypeAdapter())
			.create();

	ConversationsListener conversationsListener;
	MessagesListener messagesListener;
	ConversationService service = restAdapter.create(ConversationService.class);

	public ConversationsLoader(Context context) {
		super(context);
	}

	public void setListener(ConversationsListener listener) {
		conversationsListener = listener;
	}

	/**
	 * Each overload sets its own field, so a loader can hold both listeners at once. A bare null
	 * argument is ambiguous between the two overloads and needs a cast.
	 */
	public void setListener(MessagesListener listener) {
		messagesListener = listener;
	}

	public void loadConversations() {
		// The conversations are fetched for the signed-in user's id as AuthHelper holds it, with
		// limit 0, the same as load.
		service.getConversations(AuthHelper.getUserId(context), 0, new Callback<JsonObject>() {
			@Override
			public void success(JsonObject json, Response response) {
				if (conversationsListener != null) {
					// Parsing happens inside success, so the listener receives the list GSON built
					// from ConversationListResponse, not the JsonObject.
					conversationsListener.onConversationsLoaded(GSON.fromJson(json, ConversationListResponse.class).getConversations());
				}
			}

			@Override
			public void failure(RetrofitError error) {
				if (conversationsListener != null) {
					conversationsListener.onConversationsLoadFailed();
				}
			}
		});
	}

	/** The messages of the conversation; nothing is heard when they cannot be had. */
	public void load(Conversation conversation) {
		service.getMessages(conversation.getResourceUri(), 0, new Callback<JsonObject>() {
			@Override
			public void success(JsonObject json, Response response) {
				if (messagesListener != null) {
					messagesListener.onMessagesLoaded(GSON.fromJson(json, ConversationResponse.class).getMessages());
				}
			}

			@Override
			public void failure(RetrofitError error) {
			}
		});
	}

	/** Removes the conversation from the signed-in user's list (the other user keeps theirs). */
	public void deleteConversation(Conversation conversation) {
		// Both outcomes are ignored, so callers cannot tell from this loader whether the deletion
		// took effect until loadConversations runs again.
		service.deleteConversation(conversation.getResourceUri(), new Callback<Response>() {
			@Override
			public void success(Response unused, Response response) {
			}

			@Override
			public void failure(RetrofitError error) {
			}
		});
	}
}
