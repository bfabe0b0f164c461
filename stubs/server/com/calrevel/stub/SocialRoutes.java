/*
 * Social routes of the backend stand-in (see StubServer): musicians near a place, chat messages
 * between users (sent and marked over the chat websocket, ChatSocket; listed, read and deleted
 * over HTTP) and the push tokens of devices, with the pushes the server would send them.
 * StubServer.routes() registers them.
 *
 * A message is kept as {id, tmp_id, text, creation_date, from: user id, to: [user ids],
 * status: {recipient id: 1 saved, 2 received, 3 read}, hidden: [ids of users who deleted it]} and
 * goes out as the app's Message reads it (resource_uri, from_user and to as users, status).
 */
package com.calrevel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SocialRoutes {

	/** How far "nearby" reaches, in metres. */
	static final double RADIUS = 50_000;
	static final double EARTH_RADIUS = 6_371_000;
	static final String MESSAGE = StubServer.V1 + "/message/";

	final StubServer server;
	final ChatSocket socket;
	/** User id to the last place the user was seen at: {latitude, longitude}. */
	final Map<String, double[]> places = new HashMap<>();
	final Map<String, JsonObject> messages = new LinkedHashMap<>();
	/** Push token to the user whose device holds it. */
	final Map<String, String> devices = new LinkedHashMap<>();
	/** The pushes sent, oldest first: {to: token, data: {message: the message's JSON text}}. */
	final List<JsonObject> pushes = new ArrayList<>();

	private SocialRoutes(StubServer server) {
		this.server = server;
		socket = new ChatSocket(this);
	}

	static SocialRoutes register(StubServer server) {
		SocialRoutes routes = new SocialRoutes(server);
		server.on("GET", StubServer.V1 + "/user/{id}/nearby", routes::nearby);
		server.on("GET", StubServer.V1 + "/user/{id}/conversations", routes::conversations);
		server.on("GET", StubServer.V1 + "/user/{id}/message", routes::conversation);
		server.on("DELETE", StubServer.V1 + "/user/{id}/message", routes::deleteConversation);
		server.on("POST", StubServer.V1 + "/gcm", routes::registerDevice);
		return routes;
	}

	/** The address of the chat websocket. */
	public String socketUrl() {
		return socket.url();
	}

	/** The user whose device holds the push token (null: none). */
	public String owner(String token) {
		synchronized (server) {
			return devices.get(token);
		}
	}

	/** The data of the pushes sent to a device so far, oldest first. */
	public List<Map<String, String>> pushes(String token) {
		List<Map<String, String>> list = new ArrayList<>();
		synchronized (server) {
			for (JsonObject push : pushes)
				if (token.equals(StubServer.str(push, "to"))) {
					Map<String, String> data = new LinkedHashMap<>();
					push.getAsJsonObject("data").entrySet().forEach(e -> data.put(e.getKey(), e.getValue().getAsString()));
					list.add(data);
				}
		}
		return list;
	}

	void stop() {
		socket.shutdown();
	}

	// region nearby

	/**
	 * GET user/{me}/nearby?lat=&lng=: keeps the caller's place and answers the other users seen
	 * within RADIUS of it, nearest first, each with its "distance" in metres.
	 */
	JsonElement nearby(StubServer.Req r) {
		String me = StubServer.owner(r, r.p.get("id"));
		double[] here = {coordinate(r, "lat", 90), coordinate(r, "lng", 180)};
		places.put(me, here);
		server.find("user", me).addProperty("last_seen", StubServer.now(StubServer.DATE));
		Map<String, Double> distances = new HashMap<>();
		places.forEach((user, place) -> {
			double d = distance(here, place);
			if (!user.equals(me) && d <= RADIUS)
				distances.put(user, d);
		});
		List<String> ids = new ArrayList<>(distances.keySet());
		ids.sort(Comparator.comparingDouble(distances::get));
		JsonArray users = new JsonArray();
		for (String id : ids) {
			JsonObject user = server.out("user", id, me);
			user.addProperty("distance", Math.round(distances.get(id)));
			users.add(user);
		}
		return server.page(users, r);
	}

	static double coordinate(StubServer.Req r, String key, double bound) {
		try {
			double v = Double.parseDouble(r.q.getOrDefault(key, ""));
			if (Math.abs(v) <= bound)
				return v;
		} catch (NumberFormatException e) {
			// answered below
		}
		throw new StubServer.HttpError(400, "bad " + key + ": " + r.q.get(key));
	}

	/** Great-circle distance in metres between two {latitude, longitude} places. */
	static double distance(double[] a, double[] b) {
		double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
	}

	// endregion

	// region messages

	/**
	 * GET user/{me}/conversations: one conversation per user the caller exchanged messages with
	 * (those the caller deleted left out), the latest first, with its last message and whether it
	 * holds a message the caller has not read.
	 */
	JsonElement conversations(StubServer.Req r) {
		String me = StubServer.owner(r, r.p.get("id"));
		Map<String, JsonObject> last = new LinkedHashMap<>();
		Map<String, Boolean> unread = new HashMap<>();
		for (JsonObject m : visible(me, null)) {
			String other = from(m).equals(me) ? to(m).get(0) : from(m);
			last.put(other, m);
			unread.merge(other, !from(m).equals(me) && status(m, me) < 3, Boolean::logicalOr);
		}
		List<String> others = new ArrayList<>(last.keySet());
		Collections.reverse(others);
		JsonArray list = new JsonArray();
		for (String other : others) {
			JsonObject c = new JsonObject();
			c.addProperty("resource_uri", StubServer.V1 + "/user/" + other + "/message/");
			c.addProperty("userId", other);
			c.add("user", server.out("user", other, me));
			c.add("last_message", out(last.get(other), me));
			c.addProperty("unread", unread.get(other));
			list.add(c);
		}
		return server.page(list, r);
	}

	/** GET user/{id}/message: the messages between the caller and that user, oldest first. */
	JsonElement conversation(StubServer.Req r) {
		String me = StubServer.me(r), other = other(r);
		JsonArray list = new JsonArray();
		visible(me, other).forEach(m -> list.add(out(m, me)));
		return server.page(list, r);
	}

	/** DELETE user/{id}/message: the caller no longer sees the messages with that user; the other user still does. */
	JsonElement deleteConversation(StubServer.Req r) {
		String me = StubServer.me(r), other = other(r);
		visible(me, other).forEach(m -> m.getAsJsonArray("hidden").add(new JsonPrimitive(me)));
		r.status = 204;
		return null;
	}

	String other(StubServer.Req r) {
		String other = StubServer.id(server.find("user", r.p.get("id")));
		if (other.equals(r.me))
			throw new StubServer.HttpError(400, "no conversation with oneself");
		return other;
	}

	/** The caller's messages not deleted by the caller, with the other user only when given, oldest first. */
	List<JsonObject> visible(String me, String other) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject m : messages.values()) {
			boolean mine = from(m).equals(me) && (other == null || to(m).contains(other));
			boolean theirs = to(m).contains(me) && (other == null || from(m).equals(other));
			if ((mine || theirs) && !m.getAsJsonArray("hidden").contains(new JsonPrimitive(me)))
				list.add(m);
		}
		return list;
	}

	/**
	 * Stores what a user sent on the chat socket, {tmp_id, text, to: [user URIs or ids]}, as saved
	 * for each recipient, and pushes it to the recipients' devices. Returns the stored message.
	 */
	JsonObject send(String me, JsonObject sent) {
		String text = StubServer.str(sent, "text");
		if (text == null || text.trim().isEmpty())
			throw new StubServer.HttpError(400, "a message needs a text");
		JsonArray to = new JsonArray();
		JsonObject status = new JsonObject();
		if (!sent.has("to") || !sent.get("to").isJsonArray() || sent.getAsJsonArray("to").size() == 0)
			throw new StubServer.HttpError(400, "a message needs recipients");
		for (JsonElement ref : sent.getAsJsonArray("to")) {
			String id = StubServer.id(server.resolve("user", ref.isJsonPrimitive() ? ref.getAsString() : null));
			if (id.equals(me))
				throw new StubServer.HttpError(400, "no message to oneself");
			to.add(new JsonPrimitive(id));
			status.addProperty(id, 1);
		}
		JsonObject m = new JsonObject();
		m.addProperty("id", String.valueOf(server.nextId++));
		m.addProperty("tmp_id", StubServer.str(sent, "tmp_id"));
		m.addProperty("text", text);
		m.addProperty("creation_date", StubServer.now(StubServer.DATE));
		m.addProperty("from", me);
		m.add("to", to);
		m.add("status", status);
		m.add("hidden", new JsonArray());
		messages.put(StubServer.id(m), m);
		for (String recipient : to(m)) {
			String json = StubServer.GSON.toJson(out(m, recipient));
			devices.forEach((token, user) -> {
				if (user.equals(recipient)) {
					JsonObject push = new JsonObject(), data = new JsonObject();
					data.addProperty("message", json);
					push.addProperty("to", token);
					push.add("data", data);
					pushes.add(push);
				}
			});
		}
		return m;
	}

	/**
	 * A recipient's {update_message: URI, status: 2 received or 3 read} on the chat socket; a
	 * status never goes back. Returns the message when its status changed, else null.
	 */
	JsonObject mark(String me, JsonObject update) {
		String uri = StubServer.str(update, "update_message");
		String[] parts = StubServer.split(uri == null ? "" : uri);
		JsonObject m = uri != null && uri.startsWith(MESSAGE) ? messages.get(parts[parts.length - 1]) : null;
		if (m == null)
			throw new StubServer.HttpError(404, "no such message: " + uri);
		if (!to(m).contains(me))
			throw new StubServer.HttpError(403, "not a message to you");
		int value = update.has("status") ? update.get("status").getAsInt() : 0;
		if (value != 2 && value != 3)
			throw new StubServer.HttpError(400, "bad status: " + update.get("status"));
		if (value <= status(m, me))
			return null;
		m.getAsJsonObject("status").addProperty(me, value);
		return m;
	}

	/** The message as the given user's app reads it. */
	JsonObject out(JsonObject m, String viewer) {
		JsonObject o = new JsonObject();
		o.addProperty("resource_uri", MESSAGE + StubServer.id(m) + "/");
		o.add("tmp_id", m.get("tmp_id"));
		o.add("text", m.get("text"));
		o.add("creation_date", m.get("creation_date"));
		o.add("from_user", server.out("user", from(m), viewer));
		o.add("to", server.users(to(m), viewer));
		o.add("status", m.get("status"));
		return o;
	}

	static String from(JsonObject m) {
		return StubServer.str(m, "from");
	}

	static List<String> to(JsonObject m) {
		List<String> ids = new ArrayList<>();
		m.getAsJsonArray("to").forEach(e -> ids.add(e.getAsString()));
		return ids;
	}

	static int status(JsonObject m, String user) {
		JsonElement s = m.getAsJsonObject("status").get(user);
		return s == null ? 0 : s.getAsInt();
	}

	// endregion

	/** POST gcm {"android_id": token}: the token now brings the caller's pushes; answers the caller's devices. */
	JsonElement registerDevice(StubServer.Req r) {
		String me = StubServer.me(r), token = StubServer.str(r.json(), "android_id");
		if (token == null || token.isEmpty())
			throw new StubServer.HttpError(400, "android_id is required");
		devices.put(token, me);
		JsonArray mine = new JsonArray();
		devices.forEach((t, user) -> {
			if (user.equals(me)) {
				JsonObject device = new JsonObject();
				device.addProperty("android_id", t);
				mine.add(device);
			}
		});
		r.status = 201;
		return server.page(mine, r);
	}
}
