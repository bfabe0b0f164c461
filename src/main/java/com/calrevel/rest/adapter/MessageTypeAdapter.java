package com.calrevel.rest.adapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.calrevel.model.meetandjam.Message;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * A chat message on the wire. Sent: what the author gives, {"tmp_id", "text", "to": [recipient's
 * resource URI]}. Received: the server's copy, whose "status" map (user id to reading status) is
 * turned into the message's statuses.
 */
public class MessageTypeAdapter implements JsonSerializer<Message>, JsonDeserializer<Message> {

	static final Gson GSON = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDateAdapter()).create();

	@Override
	public JsonElement serialize(Message message, Type type, JsonSerializationContext context) {
		JsonObject json = new JsonObject();
		json.addProperty("tmp_id", message.getTempId());
		json.addProperty("text", message.getText());
		JsonArray to = new JsonArray();
		to.add(new JsonPrimitive(message.getRecipientUser().getResourceUri()));
		json.add("to", to);
		return json;
	}

	@Override
	public Message deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
		Message message = GSON.fromJson(json, Message.class);
		if (json.getAsJsonObject().has("status")) {
			message.refreshUsersStatus();
		}
		return message;
	}
}
