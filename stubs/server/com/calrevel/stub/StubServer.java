/*
 * A stand-in for the app's backend (the REST API behind BuildConfig.WS_BASE_URL), not the real
 * service. One small HTTP server on the JDK's com.sun.net.httpserver with Gson, keeping its data in
 * memory: it starts from stubs/server/seed.json and answers every call from that store, so what
 * the app sends (accounts, follows, ratings, songbooks, views) shows up in later answers.
 * Routes are paths after URL decoding (Retrofit 1 encodes the "/" of resource URIs inside @Path
 * values), with duplicate and trailing slashes dropped; add a route with on(method, pattern, handler).
 */
package com.calrevel.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

public class StubServer {

	public static final String SEED = "stubs/server/seed.json";
	static final String V1 = "/api/v1.1";
	static final Gson GSON = new GsonBuilder().serializeNulls().create();
	static final String DATE = "yyyy-MM-dd'T'HH:mm:ss";
	/** Songbook dates carry six fractional digits (SongbookClient.dateFormat). */
	static final String SONGBOOK_DATE = "yyyy-MM-dd HH:mm:ss.SSSSSS";
	static final int PAGE = 20, TOP = 10;
	static final String[] KINDS = {"user", "artist", "score", "songbook", "video", "activity"};

	/** Ends a request with this status and a JSON {"error": message}. */
	static class HttpError extends RuntimeException {
		final int status;

		HttpError(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	interface Handler {
		JsonElement handle(Req r);
	}

	record Route(String method, String[] parts, Handler handler) {
	}

	/** One request: path variables, query, body, the caller's user id (null when anonymous). */
	static class Req {
		final String method, path, body;
		final Map<String, String> p = new HashMap<>(), q;
		String me;
		int status = 200;

		Req(String method, String path, Map<String, String> q, String body) {
			this.method = method;
			this.path = path;
			this.q = q;
			this.body = body;
		}

		String q(String key) {
			return q.get(key);
		}

		int num(String key, int def) {
			String v = q.get(key);
			if (v == null || v.isEmpty())
				return def;
			try {
				int n = Integer.parseInt(v);
				if (n >= 0)
					return n;
			} catch (NumberFormatException e) {
				// falls through to the error below
			}
			throw new HttpError(400, "bad " + key + ": " + v);
		}

		JsonObject json() {
			try {
				JsonElement e = body.isEmpty() ? null : new JsonParser().parse(body);
				if (e != null && e.isJsonObject())
					return e.getAsJsonObject();
			} catch (RuntimeException e) {
				// falls through to the error below
			}
			throw new HttpError(400, "a JSON object body is expected");
		}

		Map<String, String> form() {
			return parseQuery(body);
		}
	}

	final HttpServer http;
	final List<Route> routes = new ArrayList<>();

	// The store. Objects are kept in the JSON form of the app's models; references between them
	// ("artist", "user", "score" of a score, video or activity) hold ids and are expanded on output.
	final Map<String, Map<String, JsonObject>> db = new HashMap<>();
	final Map<String, String> passwords = new HashMap<>(), emails = new HashMap<>(), facebook = new HashMap<>(),
			tokens = new HashMap<>();
	/** Followed resource URI (artist or user) to the ids of the users following it. */
	final Map<String, Set<String>> followers = new HashMap<>();
	/** Rated resource URI to user id to rating (1 like, 0 none, -1 dislike). */
	final Map<String, Map<String, Integer>> ratings = new HashMap<>();
	final Map<String, List<String>> songbookScores = new HashMap<>();
	/** Views, newest last: {id, user, score, date, played}. */
	final List<JsonObject> history = new ArrayList<>();
	int nextId = 1000;

	StubServer(int port) throws IOException {
		for (String kind : KINDS)
			db.put(kind, new LinkedHashMap<>());
		load(new JsonParser().parse(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject());
		routes();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::exchange);
		http.start();
	}

	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new IllegalStateException("stub server: " + e.getMessage(), e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.baseUrl());
	}

	// region routes

	void routes() {
		on("POST", V1 + "/user/auth", this::auth);
		on("GET", V1 + "/top", r -> tops(r.me));
		on("GET", V1 + "/score/top", r -> list(null, top("score", r.me), r));
		on("GET", V1 + "/score/search", this::search);
		on("GET", V1 + "/artist/top", r -> list(null, top("artist", r.me), r));
		on("GET", V1 + "/artist", this::artists);
		on("GET", V1 + "/user/top", r -> top("user", r.me));
		on("POST", V1 + "/user/{id}/history", this::postHistory);
		on("GET", V1 + "/user/{id}/history", this::history);
		on("GET", V1 + "/{kind}/{id}", r -> out(r.p.get("kind"), r.p.get("id"), r.me));
		on("DELETE", V1 + "/songbook/{id}", this::deleteSongbook);
		on("POST", V1 + "/score/{id}/views", this::view);
		on("POST", V1 + "/{kind}/{id}/rating", this::rate);
		on("GET", V1 + "/{kind}/{id}/scores", this::scores);
		on("POST", V1 + "/songbook/{id}/scores", this::addToSongbook);
		on("DELETE", V1 + "/songbook/{id}/scores/{score}", this::removeFromSongbook);
		on("GET", V1 + "/user/{id}/songbooks", this::songbooks);
		on("POST", V1 + "/user/{id}/songbooks", this::addSongbook);
		on("GET", V1 + "/{kind}/{id}/followers", r -> list(null, users(followersOf(find(r).get("resource_uri").getAsString()), r.me), r));
		on("POST", V1 + "/artist/{id}/followers", r -> follow(r, find(r), true));
		on("DELETE", V1 + "/artist/{id}/followers/{user}", this::unfollowArtist);
		on("GET", V1 + "/user/{id}/following", r -> list(null, users(following(find(r), "user"), r.me), r));
		on("POST", V1 + "/user/{id}/following", this::followUser);
		on("DELETE", V1 + "/user/{id}/following", this::followUser);
		on("DELETE", V1 + "/user/{id}/following/{user}", this::followUser);
		on("GET", V1 + "/{kind}/{id}/activities", this::activities);
		on("GET", V1 + "/{kind}/{id}/songs", r -> list(null, songs(r), r));
		on("GET", V1 + "/{kind}/{id}/albums", this::albums);
		on("GET", V1 + "/{kind}/{id}/videos", this::videos);
	}

	/** Adds a route; "{name}" matches one path segment. Earlier routes win. */
	public void on(String method, String pattern, Handler handler) {
		routes.add(new Route(method, split(pattern), handler));
	}

	static String[] split(String path) {
		String s = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
		return s.isEmpty() ? new String[0] : s.split("/");
	}

	void exchange(HttpExchange ex) throws IOException {
		int status;
		JsonElement answer;
		try {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The request target as sent: URI.getPath would read a leading "//" as an authority.
			String target = ex.getRequestURI().toString(), rawPath = target.replaceAll("\\?.*", "");
			String path = "/" + String.join("/", split(URLDecoder.decode(rawPath.replace("+", "%2B"), StandardCharsets.UTF_8)));
			Req r = new Req(ex.getRequestMethod(), path, parseQuery(target.contains("?") ? target.substring(target.indexOf('?') + 1) : null), body);
			r.me = caller(ex, r);
			answer = dispatch(r, split(path));
			status = r.status;
		} catch (HttpError e) {
			status = e.status;
			answer = error(e.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			answer = error(String.valueOf(e));
		}
		byte[] bytes = answer == null ? new byte[0] : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, status == 204 ? -1 : bytes.length);
		if (status != 204) {
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		}
		ex.close();
	}

	JsonElement dispatch(Req r, String[] parts) {
		boolean pathKnown = false;
		for (Route route : routes) {
			if (route.parts.length != parts.length)
				continue;
			Map<String, String> vars = new HashMap<>();
			boolean match = true;
			for (int i = 0; i < parts.length && match; i++) {
				String want = route.parts[i];
				if (want.startsWith("{"))
					vars.put(want.substring(1, want.length() - 1), parts[i]);
				else
					match = want.equals(parts[i]);
			}
			if (!match)
				continue;
			pathKnown = true;
			if (route.method.equals(r.method)) {
				r.p.putAll(vars);
				return route.handler.handle(r);
			}
		}
		throw new HttpError(pathKnown ? 405 : 404, (pathKnown ? "method not allowed: " : "no such resource: ") + r.path);
	}

	static JsonObject error(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("error", message);
		return o;
	}

	static Map<String, String> parseQuery(String raw) {
		Map<String, String> q = new LinkedHashMap<>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				q.merge(k, v, (a, b) -> a + "," + b);
			}
		}
		return q;
	}

	/**
	 * The caller's user id from "Authorization: Token <t>", an x_token header or an x_token
	 * query parameter; a token the server did not issue is refused.
	 */
	String caller(HttpExchange ex, Req r) {
		String token = ex.getRequestHeaders().getFirst("x_token");
		if (token == null)
			token = ex.getRequestHeaders().getFirst("X-Token");
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (token == null && auth != null && auth.startsWith("Token "))
			token = auth.substring(6).trim();
		if (token == null)
			token = r.q.remove("x_token");
		if (token == null || token.isEmpty())
			return null;
		String id = tokens.get(token);
		if (id == null)
			throw new HttpError(401, "invalid token");
		return id;
	}

	static String me(Req r) {
		if (r.me == null)
			throw new HttpError(401, "authentication required");
		return r.me;
	}

	/** The caller must be the user {id} of the path. */
	static String owner(Req r, String userId) {
		if (!me(r).equals(userId))
			throw new HttpError(403, "not your resource");
		return r.me;
	}

	// endregion

	// region store

	void load(JsonObject seed) {
		for (String kind : KINDS) {
			JsonArray items = seed.getAsJsonArray(kind + "s");
			if (items == null)
				continue;
			for (JsonElement e : items) {
				JsonObject o = e.getAsJsonObject();
				String id = put(kind, o);
				if (kind.equals("user")) {
					passwords.put(id, o.remove("password").getAsString());
					emails.put(o.remove("email").getAsString().toLowerCase(Locale.ROOT), id);
					if (o.has("facebook_token"))
						facebook.put(o.remove("facebook_token").getAsString(), id);
					if (o.has("follows"))
						for (JsonElement uri : o.remove("follows").getAsJsonArray())
							followersOf(uri.getAsString()).add(id);
				} else if (kind.equals("songbook")) {
					List<String> ids = new ArrayList<>();
					for (JsonElement s : o.remove("score_ids").getAsJsonArray())
						ids.add(s.getAsString());
					songbookScores.put(id, ids);
				}
			}
		}
		if (seed.has("views"))
			for (JsonElement e : seed.getAsJsonArray("views")) {
				JsonObject v = e.getAsJsonObject();
				recordView(v.get("user").getAsString(), v.get("score").getAsString(), v.get("played").getAsBoolean());
			}
	}

	/** Stores o under kind, giving it an id and resource URI when it has none; returns the id. */
	String put(String kind, JsonObject o) {
		if (!o.has("id"))
			o.addProperty("id", String.valueOf(nextId++));
		String id = o.get("id").getAsString();
		o.addProperty("resource_uri", uri(kind, id));
		db.get(kind).put(id, o);
		return id;
	}

	static String uri(String kind, String id) {
		return V1 + "/" + kind + "/" + id + "/";
	}

	JsonObject find(String kind, String id) {
		Map<String, JsonObject> table = db.get(kind);
		JsonObject o = table == null ? null : table.get(id);
		if (o == null)
			throw new HttpError(404, "no such " + kind + ": " + id);
		return o;
	}

	JsonObject find(Req r) {
		String kind = r.p.get("kind");
		return find(kind == null ? split(r.path)[2] : kind, r.p.get("id"));
	}

	/** The object named by a resource URI or, for the given kind, a bare id. */
	JsonObject resolve(String kind, String ref) {
		String[] parts = split(ref);
		return find(parts.length >= 2 ? parts[parts.length - 2] : kind, parts.length == 0 ? "" : parts[parts.length - 1]);
	}

	Set<String> followersOf(String uri) {
		return followers.computeIfAbsent(uri, k -> new LinkedHashSet<>());
	}

	/** What the user follows, of the given kind ("user" or "artist"). */
	List<String> following(JsonObject user, String kind) {
		String id = user.get("id").getAsString();
		List<String> ids = new ArrayList<>();
		for (Map.Entry<String, Set<String>> e : followers.entrySet())
			if (e.getValue().contains(id) && e.getKey().startsWith(V1 + "/" + kind + "/"))
				ids.add(split(e.getKey())[3]);
		return ids;
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	static int views(JsonObject score) {
		JsonElement e = score.get("views");
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	List<JsonObject> all(String kind, Predicate<JsonObject> filter) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject o : db.get(kind).values())
			if (filter.test(o))
				list.add(o);
		return list;
	}

	static String now(String format) {
		return new SimpleDateFormat(format, Locale.US).format(new Date());
	}

	/** Records a view of the score in the user's history and counts it on the score. */
	JsonObject recordView(String userId, String scoreId, boolean played) {
		JsonObject score = find("score", scoreId);
		score.addProperty("views", views(score) + 1);
		JsonObject h = new JsonObject();
		String id = String.valueOf(nextId++);
		h.addProperty("id", id);
		h.addProperty("resource_uri", V1 + "/user/" + userId + "/history/" + id + "/");
		h.addProperty("user", userId);
		h.addProperty("score", scoreId);
		h.addProperty("played", played);
		h.addProperty("date", now(DATE));
		history.add(h);
		return h;
	}

	/** Records what a user did, for the activity feeds. */
	void activity(String type, String userId, String key, String ref) {
		JsonObject a = new JsonObject();
		a.addProperty("type", type);
		a.addProperty("user", userId);
		a.addProperty(key, ref);
		a.addProperty("date", now(DATE));
		put("activity", a);
	}

	// endregion

	// region output

	static JsonObject copy(JsonObject o) {
		return new JsonParser().parse(GSON.toJson(o)).getAsJsonObject();
	}

	/** The object as the app reads it: references expanded, counts and the caller's flags added. */
	JsonObject out(String kind, String id, String me) {
		JsonObject o = copy(find(kind, id));
		String uri = str(o, "resource_uri");
		switch (kind) {
		case "user" -> {
			Set<String> f = followersOf(uri);
			o.addProperty("followers_count", f.size());
			o.addProperty("following_count", following(o, "user").size());
			o.addProperty("is_following", me != null && f.contains(me));
		}
		case "artist" -> {
			Set<String> f = followersOf(uri);
			o.addProperty("followers_count", f.size());
			o.addProperty("followed", me != null && f.contains(me));
			o.addProperty("scores_count", all("score", s -> id.equals(str(s, "artist"))).size());
		}
		case "score" -> {
			expand(o, "artist", "artist", me);
			expand(o, "user", "user", me);
			rating(o, uri, me);
		}
		case "songbook" -> {
			o.addProperty("scores", songbookScores.get(id).size());
			expand(o, "user", "user", me);
		}
		case "video" -> expand(o, "score", "score", me);
		case "activity" -> {
			expand(o, "user", "user", me);
			expand(o, "score", "score", me);
			expand(o, "artist", "artist", me);
			expand(o, "user_followed", "user", me);
			rating(o, uri, me);
		}
		default -> {
		}
		}
		return o;
	}

	void expand(JsonObject o, String key, String kind, String me) {
		String ref = str(o, key);
		if (ref != null)
			o.add(key, out(kind, ref, me));
	}

	void rating(JsonObject o, String uri, String me) {
		Map<String, Integer> r = ratings.getOrDefault(uri, Map.of());
		o.addProperty("like_count", r.values().stream().filter(v -> v > 0).count());
		o.addProperty("dislike_count", r.values().stream().filter(v -> v < 0).count());
		o.addProperty("liked", me != null && r.getOrDefault(me, 0) > 0);
	}

	JsonArray outAll(String kind, List<JsonObject> list, String me) {
		JsonArray a = new JsonArray();
		for (JsonObject o : list)
			a.add(out(kind, o.get("id").getAsString(), me));
		return a;
	}

	JsonArray users(java.util.Collection<String> ids, String me) {
		JsonArray a = new JsonArray();
		for (String id : ids)
			a.add(out("user", id, me));
		return a;
	}

	/**
	 * One page of items as {"meta": {limit, offset, total_count, next, previous}, "objects": [...]}
	 * from the limit and offset query parameters (limit 0 means all). extra, when given, receives
	 * the two keys too.
	 */
	JsonObject list(JsonObject extra, JsonArray items, Req r) {
		int limit = r.num("limit", PAGE), offset = r.num("offset", 0);
		int end = limit == 0 ? items.size() : Math.min(items.size(), offset + limit);
		JsonArray page = new JsonArray();
		for (int i = offset; i < end; i++)
			page.add(items.get(i));
		JsonObject meta = new JsonObject();
		meta.addProperty("limit", limit);
		meta.addProperty("offset", offset);
		meta.addProperty("total_count", items.size());
		meta.addProperty("next", end < items.size() ? link(r, limit, end) : null);
		meta.addProperty("previous", offset > 0 && limit > 0 ? link(r, limit, Math.max(0, offset - limit)) : null);
		JsonObject o = extra == null ? new JsonObject() : extra;
		o.add("meta", meta);
		o.add("objects", page);
		return o;
	}

	static String link(Req r, int limit, int offset) {
		Map<String, String> q = new LinkedHashMap<>(r.q);
		q.put("limit", String.valueOf(limit));
		q.put("offset", String.valueOf(offset));
		StringBuilder s = new StringBuilder(r.path).append('?');
		for (Map.Entry<String, String> e : q.entrySet())
			s.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
		return s.substring(0, s.length() - 1);
	}

	// endregion

	// region handlers

	/** Register (email, name, password), log in (email, password) or log in with facebook_token. */
	JsonElement auth(Req r) {
		Map<String, String> f = r.form();
		String email = f.getOrDefault("email", "").trim().toLowerCase(Locale.ROOT), password = f.get("password");
		String id;
		if (f.containsKey("facebook_token")) {
			id = facebook.get(f.get("facebook_token"));
			if (id == null)
				return authError(r, 401, "facebook_token", "Unknown Facebook account.");
		} else if (f.containsKey("name")) {
			String name = f.get("name").trim();
			if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
				return authError(r, 400, "email", "Enter a valid e-mail address.");
			if (emails.containsKey(email))
				return authError(r, 400, "email", "This e-mail address is already registered.");
			if (name.isEmpty())
				return authError(r, 400, "name", "The name is required.");
			if (password == null || password.length() < 4)
				return authError(r, 400, "password", "The password needs at least 4 characters.");
			JsonObject user = new JsonObject();
			user.addProperty("username", name);
			user.addProperty("name", name);
			id = put("user", user);
			passwords.put(id, password);
			emails.put(email, id);
			r.status = 201;
		} else {
			id = emails.get(email);
			if (id == null)
				return authError(r, 401, "email", "No account with this e-mail address.");
			if (!passwords.get(id).equals(password))
				return authError(r, 401, "password", "Wrong password.");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, id);
		JsonObject o = new JsonObject();
		o.addProperty("access_token", token);
		o.add("info", out("user", id, id));
		o.addProperty("email", emailOf(id));
		o.addProperty("auth", true);
		o.add("errors", new JsonArray());
		return o;
	}

	JsonElement authError(Req r, int status, String field, String message) {
		JsonArray pair = new JsonArray();
		pair.add(new JsonPrimitive(field));
		pair.add(new JsonPrimitive(message));
		JsonArray errors = new JsonArray();
		errors.add(pair);
		JsonObject o = new JsonObject();
		o.addProperty("auth", false);
		o.add("errors", errors);
		r.status = status;
		return o;
	}

	String emailOf(String userId) {
		for (Map.Entry<String, String> e : emails.entrySet())
			if (e.getValue().equals(userId))
				return e.getKey();
		return null;
	}

	/** The most viewed scores, the artists whose scores are most viewed, the most followed users. */
	JsonArray top(String kind, String me) {
		List<JsonObject> list = all(kind, o -> true);
		Comparator<JsonObject> order = switch (kind) {
		case "score" -> Comparator.comparingInt(StubServer::views);
		case "artist" -> Comparator.comparingInt(a -> all("score", s -> a.get("id").getAsString().equals(str(s, "artist")))
				.stream().mapToInt(StubServer::views).sum());
		default -> Comparator.comparingInt(u -> followersOf(str(u, "resource_uri")).size());
		};
		list.sort(order.reversed());
		return outAll(kind, list.subList(0, Math.min(TOP, list.size())), me);
	}

	JsonElement tops(String me) {
		JsonObject o = new JsonObject();
		o.add("artists", top("artist", me));
		o.add("scores", top("score", me));
		o.add("users", top("user", me));
		return o;
	}

	/** Artists whose name starts with letter ("#": with no letter), sorted by name, views or followers. */
	JsonElement artists(Req r) {
		String letter = r.q("letter");
		List<JsonObject> list = all("artist", a -> {
			String name = str(a, "name");
			if (letter == null || letter.isEmpty() || name == null || name.isEmpty())
				return letter == null || letter.isEmpty();
			char c = Character.toUpperCase(name.charAt(0));
			return letter.equals("#") ? !Character.isLetter(c) : letter.equalsIgnoreCase(String.valueOf(c));
		});
		sort(list, r.q("sort"), "name", a -> all("score", s -> a.get("id").getAsString().equals(str(s, "artist")))
				.stream().mapToInt(StubServer::views).sum());
		return list(null, outAll("artist", list, r.me), r);
	}

	/** Sorts by name (A-Z), views or followers (most first); a leading "-" reverses. */
	void sort(List<JsonObject> list, String sort, String nameKey, java.util.function.ToIntFunction<JsonObject> viewsOf) {
		String key = sort == null || sort.isEmpty() ? "name" : sort;
		boolean reverse = key.startsWith("-");
		Comparator<JsonObject> c = switch (reverse ? key.substring(1) : key) {
		case "name" -> Comparator.comparing(o -> String.valueOf(str(o, nameKey)).toLowerCase(Locale.ROOT));
		case "views" -> Comparator.comparingInt(viewsOf).reversed();
		case "followers" -> Comparator.<JsonObject>comparingInt(o -> followersOf(str(o, "resource_uri")).size()).reversed();
		default -> throw new HttpError(400, "unknown sort: " + sort);
		};
		list.sort(reverse ? c.reversed() : c);
	}

	JsonElement view(Req r) {
		r.status = 201;
		return history(recordView(me(r), find(r).get("id").getAsString(), false), r.me);
	}

	JsonObject history(JsonObject h, String me) {
		JsonObject o = copy(h);
		o.add("score", out("score", str(h, "score"), me));
		o.remove("user");
		o.remove("id");
		return o;
	}

	JsonElement history(Req r) {
		String userId = owner(r, find(r).get("id").getAsString());
		JsonArray items = new JsonArray();
		for (int i = history.size() - 1; i >= 0; i--)
			if (userId.equals(str(history.get(i), "user")))
				items.add(history(history.get(i), userId));
		return list(null, items, r);
	}

	/** Several views at once: a JSON array of score resource URIs or ids (or {"objects": [...]}). */
	JsonElement postHistory(Req r) {
		String userId = owner(r, find(r).get("id").getAsString());
		JsonElement body;
		try {
			body = new JsonParser().parse(r.body);
		} catch (RuntimeException e) {
			throw new HttpError(400, "a JSON body is expected");
		}
		if (body.isJsonObject() && body.getAsJsonObject().has("objects"))
			body = body.getAsJsonObject().get("objects");
		if (!body.isJsonArray())
			throw new HttpError(400, "a list of scores is expected");
		JsonArray items = new JsonArray();
		for (JsonElement e : body.getAsJsonArray())
			items.add(history(recordView(userId, resolve("score", e.getAsString()).get("id").getAsString(), false), userId));
		r.status = 201;
		return list(null, items, r);
	}

	JsonElement rate(Req r) {
		String uri = str(find(r), "resource_uri");
		JsonElement rating = r.json().get("rating");
		int value;
		try {
			value = rating.getAsInt();
		} catch (RuntimeException e) {
			throw new HttpError(400, "rating must be 1, 0 or -1");
		}
		if (value < -1 || value > 1)
			throw new HttpError(400, "rating must be 1, 0 or -1");
		ratings.computeIfAbsent(uri, k -> new HashMap<>()).put(me(r), value);
		JsonObject o = new JsonObject();
		rating(o, uri, r.me);
		o.addProperty("disliked", value < 0);
		r.status = 201;
		return o;
	}

	/** The scores of an artist or user (most viewed first) or of a songbook (in its order). */
	JsonElement scores(Req r) {
		String kind = r.p.get("kind"), id = find(r).get("id").getAsString();
		List<JsonObject> list = new ArrayList<>();
		switch (kind) {
		case "songbook" -> songbookScores.get(id).forEach(s -> list.add(find("score", s)));
		case "artist", "user" -> {
			list.addAll(all("score", s -> id.equals(str(s, kind))));
			list.sort(Comparator.comparingInt(StubServer::views).reversed());
		}
		default -> throw new HttpError(404, "no scores under " + kind);
		}
		return list(null, outAll("score", list, r.me), r);
	}

	JsonObject songbookOf(Req r) {
		JsonObject songbook = find("songbook", r.p.get("id"));
		owner(r, str(songbook, "user"));
		return songbook;
	}

	JsonElement addToSongbook(Req r) {
		JsonObject songbook = songbookOf(r);
		JsonElement ref = r.json().get("score_id");
		if (ref == null || ref.isJsonNull())
			throw new HttpError(400, "score_id is required");
		String scoreId = resolve("score", ref.getAsString()).get("id").getAsString();
		List<String> ids = songbookScores.get(str(songbook, "id"));
		if (ids.contains(scoreId))
			throw new HttpError(400, "the score is already in this songbook");
		ids.add(scoreId);
		songbook.addProperty("last_modified", now(SONGBOOK_DATE));
		activity("songbook", r.me, "score", scoreId);
		r.status = 201;
		return out("songbook", str(songbook, "id"), r.me);
	}

	JsonElement removeFromSongbook(Req r) {
		JsonObject songbook = songbookOf(r);
		if (!songbookScores.get(str(songbook, "id")).remove(resolve("score", r.p.get("score")).get("id").getAsString()))
			throw new HttpError(404, "the score is not in this songbook");
		songbook.addProperty("last_modified", now(SONGBOOK_DATE));
		r.status = 204;
		return null;
	}

	JsonElement deleteSongbook(Req r) {
		JsonObject songbook = songbookOf(r);
		db.get("songbook").remove(str(songbook, "id"));
		songbookScores.remove(str(songbook, "id"));
		r.status = 204;
		return null;
	}

	/** A user's songbooks, newest change first; with score_id each says whether it holds that score. */
	JsonElement songbooks(Req r) {
		String userId = find(r).get("id").getAsString(), scoreRef = r.q("score_id");
		String scoreId = scoreRef == null || scoreRef.isEmpty() ? null : resolve("score", scoreRef).get("id").getAsString();
		List<JsonObject> list = all("songbook", b -> userId.equals(str(b, "user")));
		list.sort(Comparator.comparing((JsonObject b) -> String.valueOf(str(b, "last_modified"))).reversed());
		JsonArray items = new JsonArray();
		for (JsonObject b : list) {
			JsonObject o = out("songbook", str(b, "id"), r.me);
			o.addProperty("contains_score", scoreId != null && songbookScores.get(str(b, "id")).contains(scoreId));
			items.add(o);
		}
		return list(null, items, r);
	}

	JsonElement addSongbook(Req r) {
		String userId = owner(r, find(r).get("id").getAsString());
		JsonElement name = r.json().get("name");
		if (name == null || name.isJsonNull() || name.getAsString().trim().isEmpty())
			throw new HttpError(400, "name is required");
		JsonObject b = new JsonObject();
		b.addProperty("name", name.getAsString().trim());
		b.addProperty("user", userId);
		b.addProperty("last_modified", now(SONGBOOK_DATE));
		String id = put("songbook", b);
		songbookScores.put(id, new ArrayList<>());
		r.status = 201;
		return out("songbook", id, r.me);
	}

	JsonElement follow(Req r, JsonObject target, boolean on) {
		String kind = split(str(target, "resource_uri"))[2], id = str(target, "id");
		if (kind.equals("user") && id.equals(me(r)))
			throw new HttpError(400, "you cannot follow yourself");
		Set<String> f = followersOf(str(target, "resource_uri"));
		if (on ? f.add(me(r)) : f.remove(me(r)))
			if (on)
				activity("follow_" + kind, r.me, kind.equals("user") ? "user_followed" : "artist", id);
		r.status = on ? 201 : 200;
		return out(kind, id, r.me);
	}

	JsonElement unfollowArtist(Req r) {
		owner(r, r.p.get("user"));
		return follow(r, find(r), false);
	}

	/**
	 * POST {me}/following with {"user": uri or id} and DELETE {me}/following/{id} answer the
	 * followed user; POST and DELETE {user}/following without a body (un)follow that user and
	 * answer the caller's following list.
	 */
	JsonElement followUser(Req r) {
		JsonObject path = find(r);
		boolean on = r.method.equals("POST");
		if (r.p.containsKey("user") || !r.body.isBlank()) {
			owner(r, str(path, "id"));
			String ref = r.p.containsKey("user") ? r.p.get("user") : str(r.json(), "user");
			if (ref == null)
				throw new HttpError(400, "user is required");
			return follow(r, resolve("user", ref), on);
		}
		follow(r, path, on);
		return users(following(find("user", r.me), "user"), r.me);
	}

	/** What a user did, or what happened around an artist, newest first. */
	JsonElement activities(Req r) {
		String kind = r.p.get("kind"), id = find(r).get("id").getAsString();
		List<JsonObject> list = all("activity", a -> switch (kind) {
			case "user" -> id.equals(str(a, "user"));
			case "artist" -> id.equals(str(a, "artist")) || a.has("score") && id.equals(str(find("score", str(a, "score")), "artist"));
			default -> false;
		});
		java.util.Collections.reverse(list);
		return list(null, outAll("activity", list, r.me), r);
	}

	/** An artist's scores grouped by song, sorted by name or views. */
	JsonArray songs(Req r) {
		String id = find(r).get("id").getAsString();
		Map<String, List<JsonObject>> bySong = new TreeMap<>();
		for (JsonObject s : all("score", s -> id.equals(str(s, "artist"))))
			bySong.computeIfAbsent(str(s, "song_name"), k -> new ArrayList<>()).add(s);
		List<JsonObject> songs = new ArrayList<>();
		for (List<JsonObject> scores : bySong.values())
			songs.add(song(scores));
		sort(songs, r.q("sort"), "name", StubServer::views);
		JsonArray a = new JsonArray();
		songs.forEach(a::add);
		return a;
	}

	JsonObject song(List<JsonObject> scores) {
		JsonObject first = scores.get(0), o = new JsonObject();
		int chords = (int) scores.stream().filter(s -> "1".equals(str(s, "score_type"))).count();
		o.addProperty("name", str(first, "song_name"));
		o.addProperty("resource_uri", str(first, "resource_uri"));
		o.addProperty("score_id", str(first, "id"));
		o.addProperty("image", str(first, "image"));
		o.addProperty("artist", str(first, "artist"));
		o.addProperty("scores_count", scores.size() - chords);
		o.addProperty("chords_count", chords);
		o.addProperty("views", scores.stream().mapToInt(StubServer::views).sum());
		return o;
	}

	/** An artist's songs grouped by the album of their scores. */
	JsonElement albums(Req r) {
		String id = find(r).get("id").getAsString();
		Map<String, Map<String, List<JsonObject>>> byAlbum = new TreeMap<>();
		for (JsonObject s : all("score", s -> id.equals(str(s, "artist")) && s.has("album")))
			byAlbum.computeIfAbsent(str(s, "album"), k -> new TreeMap<>()).computeIfAbsent(str(s, "song_name"), k -> new ArrayList<>()).add(s);
		JsonArray items = new JsonArray();
		for (Map.Entry<String, Map<String, List<JsonObject>>> e : byAlbum.entrySet()) {
			JsonObject album = new JsonObject(), first = e.getValue().values().iterator().next().get(0);
			album.addProperty("name", e.getKey());
			album.addProperty("image", str(first, "image"));
			album.addProperty("date", str(first, "album_date"));
			JsonArray songs = new JsonArray();
			e.getValue().values().forEach(scores -> songs.add(song(scores)));
			album.add("songs", songs);
			items.add(album);
		}
		return list(null, items, r);
	}

	/** The videos of an artist's scores, or those a user posted. */
	JsonElement videos(Req r) {
		String kind = r.p.get("kind"), id = find(r).get("id").getAsString();
		List<JsonObject> list = all("video", v -> kind.equals("user") ? id.equals(str(v, "user"))
				: kind.equals("artist") && id.equals(str(find("score", str(v, "score")), "artist")));
		return list(null, outAll("video", list, r.me), r);
	}

	// endregion

	static final String[] FACETS = {"genre", "instruments", "difficulties", "score_type", "synchro", "artist"};

	/** The terms a score has in each search facet. */
	Map<String, Set<String>> terms(JsonObject score) {
		Map<String, Set<String>> t = new HashMap<>();
		for (String facet : FACETS)
			t.put(facet, new HashSet<>());
		if (str(score, "genre") != null)
			t.get("genre").add(str(score, "genre"));
		if (str(score, "sub_genre") != null)
			t.get("genre").add(str(score, "sub_genre"));
		JsonArray tracks = score.getAsJsonArray("tracks");
		for (JsonElement track : tracks == null ? new JsonArray() : tracks) {
			t.get("instruments").add(instrument(track.getAsJsonObject().get("midi").getAsInt()));
			t.get("difficulties").add(new String[] {"easy", "easy", "medium", "hard"}[Math.min(3, track.getAsJsonObject().get("difficulty").getAsInt())]);
		}
		t.get("score_type").add(tracks == null || tracks.size() == 0 ? "1" : "0");
		String id = str(score, "id");
		if (!all("video", v -> id.equals(str(v, "score"))).isEmpty())
			t.get("synchro").add("sync");
		t.get("artist").add(str(score, "artist"));
		return t;
	}

	/** The instrument family of a MIDI program, as the app's InstrumentTrack.getInstrumentId reads it. */
	static String instrument(int midi) {
		if (midi < 9)
			return "piano";
		if (midi < 16)
			return "xylophone";
		if (midi < 24)
			return midi == 21 || midi == 23 ? "accordion" : midi == 22 ? "harmonica" : "organ";
		if (midi < 32)
			return midi < 27 ? "guitar" : "electric";
		if (midi < 40)
			return "bass";
		if (midi < 45 || midi >= 48 && midi < 52)
			return "strings";
		if (midi < 56)
			return "other";
		if (midi < 64)
			return "trumpet";
		if (midi < 72)
			return midi <= 67 ? "sax" : midi == 70 ? "bassoon" : "oboe";
		if (midi < 80)
			return "flute";
		return midi == 128 ? "drums" : "other";
	}

	/**
	 * Scores matching every word of q (in title, song or artist name) and, for each facet given as
	 * a query parameter (comma-separated terms), one of its terms. Each facet's counts are taken
	 * over the scores that match q and the other facets. 404 when nothing matches.
	 */
	JsonElement search(Req r) {
		Map<String, Set<String>> active = new HashMap<>();
		for (String facet : FACETS) {
			String v = r.q(facet);
			if (v != null && !v.isEmpty())
				active.put(facet, new LinkedHashSet<>(List.of(v.split(","))));
		}
		String[] words = String.valueOf(r.q("q") == null ? "" : r.q("q")).toLowerCase(Locale.ROOT).trim().split("\\s+");
		List<JsonObject> found = new ArrayList<>();
		Map<JsonObject, Map<String, Set<String>>> termsOf = new HashMap<>();
		for (JsonObject s : all("score", s -> true)) {
			String artist = str(s, "artist") == null ? "" : String.valueOf(str(find("artist", str(s, "artist")), "name"));
			String text = (str(s, "title") + " " + str(s, "song_name") + " " + artist).toLowerCase(Locale.ROOT);
			boolean match = true;
			for (String w : words)
				match &= text.contains(w);
			if (match)
				termsOf.put(s, terms(s));
		}
		JsonArray facets = new JsonArray();
		for (String facet : FACETS) {
			Map<String, Integer> counts = new TreeMap<>();
			for (Map.Entry<JsonObject, Map<String, Set<String>>> e : termsOf.entrySet())
				if (matches(e.getValue(), active, facet))
					for (String term : e.getValue().get(facet))
						counts.merge(term, 1, Integer::sum);
			for (String term : active.getOrDefault(facet, Set.of()))
				counts.putIfAbsent(term, 0);
			JsonArray values = new JsonArray();
			for (Map.Entry<String, Integer> c : counts.entrySet()) {
				JsonObject v = new JsonObject();
				v.addProperty("id", facet);
				v.addProperty("term", c.getKey());
				v.addProperty("count", c.getValue());
				v.addProperty("active", active.getOrDefault(facet, Set.of()).contains(c.getKey()));
				v.addProperty("label", c.getKey());
				if (facet.equals("artist") && db.get("artist").containsKey(c.getKey())) {
					JsonObject artist = find("artist", c.getKey());
					v.addProperty("label", str(artist, "name"));
					v.addProperty("image", str(artist, "image"));
					v.addProperty("artist_id", c.getKey());
				}
				values.add(v);
			}
			JsonObject f = new JsonObject();
			f.addProperty("id", facet);
			f.add("values", values);
			facets.add(f);
		}
		for (Map.Entry<JsonObject, Map<String, Set<String>>> e : termsOf.entrySet())
			if (matches(e.getValue(), active, null))
				found.add(e.getKey());
		if (found.isEmpty())
			throw new HttpError(404, "no result");
		found.sort(Comparator.comparingInt(StubServer::views).reversed());
		JsonObject o = new JsonObject();
		o.add("facets", facets);
		return list(o, outAll("score", found, r.me), r);
	}

	/** Whether a score's terms meet every active facet except the one left out. */
	static boolean matches(Map<String, Set<String>> terms, Map<String, Set<String>> active, String leftOut) {
		for (Map.Entry<String, Set<String>> e : active.entrySet())
			if (!e.getKey().equals(leftOut) && java.util.Collections.disjoint(terms.get(e.getKey()), e.getValue()))
				return false;
		return true;
	}
}
