/*
 * An API page of conversations: Gson fills meta and reads the conversation list from the "objects"
 * key.
 */
package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.meetandjam.Conversation;

import java.util.ArrayList;

public class ConversationListResponse {

	Meta meta;

	@SerializedName("objects")
	ArrayList<Conversation> conversations;

	public Meta getMeta() {
		return meta;
	}

	public ArrayList<Conversation> getConversations() {
		return conversations;
	}

}
