package com.calrevel.social;

import android.content.Context;

import com.calrevel.Screens;
import com.calrevel.model.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * Test helper: a new user of the stub server. The one signed in on the device is kept as the app's
 * sign-in keeps an account; the others act from outside, as their own apps would (over HTTP and
 * the chat socket).
 */
final class Musician {

	static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

	final User user;
	final String token;
	Chat chat;

	private Musician(User user, String token) {
		this.user = user;
		this.token = token;
	}

	/** Registers a new user at the stub server. */
	static Musician signUp(String name) {
		String email = "so-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
		JsonObject answer = Screens.call("POST", "/api/v1.1/user/auth/", null,
				"email=" + Screens.enc(email) + "&name=" + Screens.enc(name) + "&password=secret", "application/x-www-form-urlencoded")
				.getAsJsonObject();
		return new Musician(GSON.fromJson(answer.get("info"), User.class), answer.get("access_token").getAsString());
	}

	/** Registers a new user and keeps the account on the device, as AuthActivity does. */
	static Musician signUpOnDevice(Context context, String name) {
		Musician me = signUp(name);
		Screens.keepAccount(context, name, me.user, me.token);
		return me;
	}

	/** Tells the server this user is at the given place, as asking for the users nearby does. */
	void standAt(double latitude, double longitude) {
		Screens.call("GET", "/api/v1.1/user/" + user.getId() + "/nearby?lat=" + latitude + "&lng=" + longitude, token, null, null);
	}

	JsonElement get(String path) {
		return Screens.call("GET", path, token, null, null);
	}

	/** This user's app connected to the chat socket and registered. */
	Chat chat() throws Exception {
		String seen = lastSeen();
		chat = new Chat(this);
		chat.connectBlocking();
		JsonObject register = new JsonObject();
		register.addProperty("register", user.getId());
		register.addProperty("access_token", token);
		chat.send(register.toString());
		awaitRegistered(seen);
		return chat;
	}

	/** When the server last saw this user (null: never). */
	String lastSeen() {
		JsonElement seen = get("/api/v1.1/user/" + user.getId() + "/").getAsJsonObject().get("last_seen");
		return seen == null || seen.isJsonNull() ? null : seen.getAsString();
	}

	/** Waits until the chat socket has registered this user (which the server marks as a sighting). */
	void awaitRegistered(String seenBefore) throws InterruptedException {
		long end = System.currentTimeMillis() + 8000;
		while (Objects.equals(lastSeen(), seenBefore)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError(user.getName() + " never registered on the chat socket");
			}
			Thread.sleep(50);
		}
	}

	/** A chat socket connection, keeping what the server sends. */
	static final class Chat extends WebSocketClient {
		final Musician musician;
		final BlockingQueue<JsonObject> received = new LinkedBlockingQueue<>();

		Chat(Musician musician) {
			super(URI.create(Screens.server().social().socketUrl()));
			this.musician = musician;
		}

		/** Sends a message to the given user, as the app's socket service does. */
		void say(User to, String text) {
			JsonObject message = new JsonObject();
			message.addProperty("tmp_id", UUID.randomUUID().toString());
			message.addProperty("text", text);
			JsonArray recipients = new JsonArray();
			recipients.add(new JsonPrimitive(to.getResourceUri()));
			message.add("to", recipients);
			send(message.toString());
		}

		/** Marks a received message as received (2) or read (3). */
		void mark(JsonObject message, int status) {
			JsonObject update = new JsonObject();
			update.add("update_message", message.get("resource_uri"));
			update.addProperty("status", status);
			send(update.toString());
		}

		/** The next frame from the server, waiting a few seconds at most. */
		JsonObject next() throws InterruptedException {
			JsonObject frame = received.poll(8, TimeUnit.SECONDS);
			if (frame == null) {
				throw new AssertionError("nothing came on the chat socket of " + musician.user.getName());
			}
			return frame;
		}

		@Override
		public void onOpen(ServerHandshake handshake) {
		}

		@Override
		public void onMessage(String message) {
			received.add(new JsonParser().parse(message).getAsJsonObject());
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
		}

		@Override
		public void onError(Exception e) {
		}
	}
}
