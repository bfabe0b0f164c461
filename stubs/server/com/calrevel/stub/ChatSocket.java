/*
 * The chat websocket of the backend stand-in (ws://127.0.0.1:<port>/_stream), on Java-WebSocket's
 * server, started with the HTTP server. What the app's MeetAndJamSockerService sends, one JSON
 * object a frame:
 *   {register: user id, access_token}  ties the connection to the user whose sign-in token it is;
 *   {tmp_id, text, to: [user URIs]}     a message: stored (SocialRoutes), echoed to the sender's
 *                                       connections and sent to the recipients' ones;
 *   {update_message: URI, status}       a recipient got (2) or read (3) a message: the sender's
 *                                       connections get the message with its new statuses.
 * A frame that cannot be done is dropped (the app would read any answer as a message).
 */
package com.calrevel.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

final class ChatSocket extends WebSocketServer {

	static final String PATH = "/_stream";

	final SocialRoutes routes;
	final StubServer server;
	final CountDownLatch started = new CountDownLatch(1);

	ChatSocket(SocialRoutes routes) {
		super(new InetSocketAddress("127.0.0.1", 0));
		this.routes = routes;
		this.server = routes.server;
		setReuseAddr(true);
		setDaemon(true);
		start();
		try {
			started.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	String url() {
		return "ws://127.0.0.1:" + getPort() + PATH;
	}

	void shutdown() {
		try {
			stop(1000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void onStart() {
		started.countDown();
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		if (!PATH.equals(handshake.getResourceDescriptor()))
			conn.close(1008, "no such stream: " + handshake.getResourceDescriptor());
	}

	@Override
	public void onMessage(WebSocket conn, String text) {
		synchronized (server) {
			try {
				JsonElement parsed = new JsonParser().parse(text);
				if (!parsed.isJsonObject())
					throw new StubServer.HttpError(400, "a JSON object is expected");
				JsonObject frame = parsed.getAsJsonObject();
				String me = conn.getAttachment();
				if (frame.has("register")) {
					String user = server.tokens.get(StubServer.str(frame, "access_token"));
					if (user == null || !user.equals(StubServer.str(frame, "register")))
						throw new StubServer.HttpError(401, "invalid token");
					conn.setAttachment(user);
					server.find("user", user).addProperty("last_seen", StubServer.now(StubServer.DATE));
				} else if (me == null) {
					throw new StubServer.HttpError(401, "register first");
				} else if (frame.has("update_message")) {
					JsonObject m = routes.mark(me, frame);
					if (m != null)
						sendTo(SocialRoutes.from(m), m);
				} else {
					JsonObject m = routes.send(me, frame);
					sendTo(me, m);
					for (String recipient : SocialRoutes.to(m))
						sendTo(recipient, m);
				}
			} catch (RuntimeException e) {
				System.err.println("chat socket: dropped " + text + ": " + e.getMessage());
			}
		}
	}

	/** The message to every open connection of the user. */
	void sendTo(String user, JsonObject m) {
		String json = StubServer.GSON.toJson(routes.out(m, user));
		for (WebSocket conn : getConnections())
			if (user.equals(conn.getAttachment()) && conn.isOpen())
				conn.send(json);
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
	}

	@Override
	public void onError(WebSocket conn, Exception e) {
		if (conn == null)
			e.printStackTrace();
	}
}
