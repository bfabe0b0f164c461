/*
 * Profile routes of the backend stand-in (see StubServer): a user's favourite flag, avatar and
 * photos (sent as base64 JSON, served back under /media/), reports and blocks, favourites, and the
 * comments of a score. StubServer.routes() registers them first, so the user detail here (with the
 * caller's favourite flag) wins over the generic one.
 */
package com.calrevel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ProfileRoutes {

	static final String MEDIA = "/media/";

	final StubServer server;
	/** User id to the ids of the users they marked as favourite. */
	final Map<String, Set<String>> favorites = new HashMap<>();
	/** User id to the ids of the users they blocked. */
	final Map<String, Set<String>> blocks = new HashMap<>();
	/** Reports, oldest first: {reporter, user, date}. */
	final List<JsonObject> reports = new ArrayList<>();
	/** Score id to its comments, oldest first: {id, text, user, date}. */
	final Map<String, List<JsonObject>> comments = new HashMap<>();
	/** Uploaded images by file name: {type, bytes}. */
	final Map<String, Object[]> media = new HashMap<>();
	boolean mediaServed;

	private ProfileRoutes(StubServer server) {
		this.server = server;
	}

	static void register(StubServer server) {
		ProfileRoutes routes = new ProfileRoutes(server);
		server.profiles = routes;
		server.on("GET", StubServer.V1 + "/user/{id}", routes::user);
		server.on("POST", StubServer.V1 + "/user/{id}/avatar", routes::avatar);
		server.on("POST", StubServer.V1 + "/user/{id}/photos", routes::addPhoto);
		server.on("DELETE", StubServer.V1 + "/user/{id}/photos", routes::deletePhoto);
		server.on("POST", StubServer.V1 + "/user/{id}/report", routes::report);
		server.on("POST", StubServer.V1 + "/user/{id}/block", routes::block);
		server.on("POST", StubServer.V1 + "/user/{id}/favorites", r -> routes.favorite(r, true));
		server.on("DELETE", StubServer.V1 + "/user/{id}/favorites/{user}", r -> routes.favorite(r, false));
		server.on("GET", StubServer.V1 + "/score/{id}/comments", routes::comments);
		server.on("POST", StubServer.V1 + "/score/{id}/comments", routes::comment);
	}

	/** A user as their own resource, with whether the caller marked them as favourite. */
	JsonObject user(StubServer.Req r) {
		JsonObject o = server.detail("user", server.find("user", r.p.get("id")), r.me);
		o.addProperty("favorite", r.me != null && favorites.getOrDefault(r.me, Set.of()).contains(r.p.get("id")));
		return o;
	}

	// region images

	/** Stores a base64 image ({"image", "content_type"}) and returns the address it is served at. */
	String store(StubServer.Req r, String kind) {
		JsonObject body = r.json();
		byte[] bytes;
		try {
			bytes = Base64.getDecoder().decode(StubServer.str(body, "image"));
		} catch (IllegalArgumentException | NullPointerException e) {
			throw new StubServer.HttpError(400, "image must be base64 bytes");
		}
		if (bytes.length == 0)
			throw new StubServer.HttpError(400, "the image is empty");
		String type = StubServer.str(body, "content_type");
		String name = kind + "-" + r.p.get("id") + "-" + (server.nextId++) + (type != null && type.endsWith("png") ? ".png" : ".jpg");
		media.put(name, new Object[] {type == null ? "image/jpeg" : type, bytes});
		if (!mediaServed) {
			// The HTTP server exists once requests come in; images go out as they were sent.
			server.http.createContext(MEDIA, this::serve);
			mediaServed = true;
		}
		return server.baseUrl() + MEDIA + name;
	}

	void serve(HttpExchange ex) throws IOException {
		Object[] file;
		synchronized (server) {
			file = media.get(ex.getRequestURI().getPath().substring(MEDIA.length()));
		}
		if (file == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			byte[] bytes = (byte[]) file[1];
			ex.getResponseHeaders().set("Content-Type", (String) file[0]);
			ex.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		}
		ex.close();
	}

	JsonElement avatar(StubServer.Req r) {
		StubServer.owner(r, r.p.get("id"));
		server.find("user", r.p.get("id")).addProperty("avatar", store(r, "avatar"));
		return user(r);
	}

	JsonElement addPhoto(StubServer.Req r) {
		StubServer.owner(r, r.p.get("id"));
		JsonObject user = server.find("user", r.p.get("id"));
		String url = store(r, "photo");
		if (!user.has("photos"))
			user.add("photos", new JsonArray());
		user.getAsJsonArray("photos").add(new JsonPrimitive(url));
		JsonObject o = new JsonObject();
		o.addProperty("image", url);
		r.status = 201;
		return o;
	}

	JsonElement deletePhoto(StubServer.Req r) {
		StubServer.owner(r, r.p.get("id"));
		JsonObject user = server.find("user", r.p.get("id"));
		String url = r.q("url");
		if (url == null || !user.has("photos") || !user.getAsJsonArray("photos").remove(new JsonPrimitive(url)))
			throw new StubServer.HttpError(404, "no such photo: " + url);
		media.remove(url.substring(url.lastIndexOf('/') + 1));
		r.status = 204;
		return null;
	}

	// endregion

	// region report, block and favourites

	/** The other user of the path; nobody reports, blocks or favours themselves. */
	String other(StubServer.Req r, String id) {
		String me = StubServer.me(r);
		server.find("user", id);
		if (me.equals(id))
			throw new StubServer.HttpError(400, "not on yourself");
		return me;
	}

	JsonElement report(StubServer.Req r) {
		JsonObject report = new JsonObject();
		report.addProperty("reporter", other(r, r.p.get("id")));
		report.addProperty("user", r.p.get("id"));
		report.addProperty("date", StubServer.now(StubServer.DATE));
		reports.add(report);
		r.status = 201;
		return null;
	}

	/** A blocked user no longer follows the one who blocked them. */
	JsonElement block(StubServer.Req r) {
		String me = other(r, r.p.get("id"));
		blocks.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(r.p.get("id"));
		server.followersOf(StubServer.uri(server.find("user", me))).remove(r.p.get("id"));
		r.status = 201;
		return null;
	}

	/** POST {me}/favorites {"user": uri or id} adds, DELETE {me}/favorites/{id} removes; answers that user. */
	JsonElement favorite(StubServer.Req r, boolean on) {
		StubServer.owner(r, r.p.get("id"));
		String id = on ? StubServer.id(server.resolve("user", StubServer.str(r.json(), "user"))) : r.p.get("user");
		other(r, id);
		Set<String> mine = favorites.computeIfAbsent(r.me, k -> new LinkedHashSet<>());
		if (!on && !mine.remove(id))
			throw new StubServer.HttpError(404, "not a favourite: " + id);
		if (on)
			mine.add(id);
		r.status = on ? 201 : 200;
		JsonObject o = server.detail("user", server.find("user", id), r.me);
		o.addProperty("favorite", on);
		return o;
	}

	// endregion

	// region comments

	JsonObject out(JsonObject comment, String me) {
		JsonObject o = new JsonObject();
		o.add("id", comment.get("id"));
		o.add("text", comment.get("text"));
		o.add("date", comment.get("date"));
		o.add("user", server.out("user", StubServer.str(comment, "user"), me));
		return o;
	}

	/** A score's comments, oldest first. */
	JsonElement comments(StubServer.Req r) {
		String scoreId = StubServer.id(server.find("score", r.p.get("id")));
		JsonArray items = new JsonArray();
		comments.getOrDefault(scoreId, List.of()).forEach(c -> items.add(out(c, r.me)));
		return server.page(items, r);
	}

	/** Posts {"text"} for the caller; an empty or blank text is refused. */
	JsonElement comment(StubServer.Req r) {
		String me = StubServer.me(r);
		String scoreId = StubServer.id(server.find("score", r.p.get("id")));
		String text = StubServer.str(r.json(), "text");
		if (text == null || text.trim().isEmpty())
			throw new StubServer.HttpError(400, "the comment is empty");
		JsonObject c = new JsonObject();
		c.addProperty("id", String.valueOf(server.nextId++));
		c.addProperty("text", text.trim());
		c.addProperty("user", me);
		c.addProperty("date", StubServer.now(StubServer.DATE));
		comments.computeIfAbsent(scoreId, k -> new ArrayList<>()).add(c);
		server.activity("ActComment", me, "score", scoreId);
		r.status = 201;
		return out(c, me);
	}

	// endregion
}
