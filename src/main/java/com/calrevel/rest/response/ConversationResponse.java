/*
 * An API page of messages: meta plus the message list that Gson reads from the "objects" key.
 */
package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;
import com.calrevel.model.meetandjam.Message;

import java.util.ArrayList;

public class ConversationResponse {

	Meta meta;

	@SerializedName("objects")
	ArrayList<Message> messages;

	public Meta getMeta() {
		return meta;
	}

	public ArrayList<Message> getMessages() {
		return messages;
	}

}
