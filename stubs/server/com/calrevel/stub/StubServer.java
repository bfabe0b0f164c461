/*
 * A stand-in for the app's backend (the REST API behind BuildConfig.WS_BASE_URL), not the real
 * service. One small HTTP server on the JDK's com.sun.net.httpserver with Gson, keeping its data in
 * memory: it starts from stubs/server/seed.json and answers every call from that store, so what
 * the app sends (accounts, follows, likes, songbooks, views) shows up in later answers.
 * Routes match the path after URL decoding (Retrofit 1 encodes the "/" of resource URIs passed as
 * @Path values) with duplicate and trailing slashes dropped; on(method, pattern, handler) adds one.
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
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public class StubServer {

	public static final String SEED = "stubs/server/seed.json";
	public static final String V1 = "/api/v1.1";
	/** The web site of the share links: the manifest's profile and artist deep links. */
	static final String SITE = "http://www.calrevel.example";
	static final Gson GSON = new GsonBuilder().serializeNulls().create();
	/** JellyRestClient's date pattern; songbooks use six fractional digits (SongbookClient). */
	static final String DATE = "yyyy-MM-dd'T'HH:mm:ss", SONGBOOK_DATE = "yyyy-MM-dd HH:mm:ss.SSSSSS";
	static final int PAGE = 20, TOP = 10;
	static final String[] KINDS = {"user", "artist", "album", "song", "score", "songbook", "video", "activity"};

	/** Ends a request with this status and {"error": message}. */
	public static class HttpError extends RuntimeException {
		final int status;

		public HttpError(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	public interface Handler {
		JsonElement handle(Req r);
	}

	record Route(String method, String[] parts, Handler handler) {
	}

	/** One request: path variables, query, body and the caller's user id (null when anonymous). */
	public static class Req {
		public final String method, path, body;
		public final Map<String, String> p = new HashMap<>(), q;
		public String me;
		public int status = 200;

		Req(String method, String path, Map<String, String> q, String body) {
			this.method = method;
			this.path = path;
			this.q = q;
			this.body = body;
		}

		public String q(String key) {
			String v = q.get(key);
			return v == null || v.isEmpty() ? null : v;
		}

		public int num(String key, int def) {
			String v = q(key);
			try {
				if (v == null || Integer.parseInt(v) >= 0)
					return v == null ? def : Integer.parseInt(v);
			} catch (NumberFormatException e) {
				// answered below
			}
			throw new HttpError(400, "bad " + key + ": " + v);
		}

		public JsonObject json() {
			try {
				JsonElement e = new JsonParser().parse(body);
				if (e.isJsonObject())
					return e.getAsJsonObject();
			} catch (RuntimeException e) {
				// answered below
			}
			throw new HttpError(400, "a JSON object body is expected");
		}
	}

	final HttpServer http;
	/** Nearby users, chat messages and push tokens, with the chat websocket. */
	SocialRoutes social;
	/** Photos, reports, favourites and the comments of scores. */
	ProfileRoutes profiles;
	final List<Route> routes = new ArrayList<>();

	// The store. Objects are kept in the JSON form of the app's models; references between them
	// (the "user" of a score, the "song" of a score, the "artist" of a song...) hold ids.
	final Map<String, Map<String, JsonObject>> db = new HashMap<>();
	final Map<String, String> passwords = new HashMap<>(), emails = new HashMap<>(), facebook = new HashMap<>(),
			tokens = new HashMap<>();
	/** Followed resource URI (artist or user) to the ids of its followers. */
	final Map<String, Set<String>> followers = new HashMap<>();
	/** Rated resource URI to user id to rating (1 like, 0 none, -1 dislike). */
	final Map<String, Map<String, Integer>> ratings = new HashMap<>();
	final Map<String, List<String>> songbookScores = new HashMap<>();
	/** Score views, oldest first: {id, user, score, date, played}. */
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
			throw new IllegalStateException("stub server: " + e, e);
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
		social.stop();
	}

	public SocialRoutes social() {
		return social;
	}

	public static void main(String[] args) {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
	}

	// region routing

	void routes() {
		ProfileRoutes.register(this);
		on("POST", V1 + "/user/auth", this::auth);
		on("GET", V1 + "/top", r -> tops(r.me));
		on("GET", V1 + "/score/top", r -> page(top("score", r.me), r));
		on("GET", V1 + "/score/search", this::search);
		on("GET", V1 + "/artist/top", r -> page(top("artist", r.me), r));
		on("GET", V1 + "/artist", this::artists);
		on("GET", V1 + "/user/top", r -> top("user", r.me));
		on("GET", V1 + "/user/{id}/history", this::history);
		on("POST", V1 + "/user/{id}/history", this::postHistory);
		on("GET", V1 + "/{kind}/{id}", r -> detail(r.p.get("kind"), find(r), r.me));
		on("DELETE", V1 + "/songbook/{id}", this::deleteSongbook);
		on("POST", V1 + "/score/{id}/views", this::view);
		on("POST", V1 + "/{kind}/{id}/rating", this::rate);
		on("GET", V1 + "/{kind}/{id}/scores", this::scores);
		on("POST", V1 + "/songbook/{id}/scores", this::addToSongbook);
		on("DELETE", V1 + "/songbook/{id}/scores/{score}", this::removeFromSongbook);
		on("GET", V1 + "/user/{id}/songbooks", this::songbooks);
		on("POST", V1 + "/user/{id}/songbooks", this::addSongbook);
		on("GET", V1 + "/{kind}/{id}/followers", r -> page(users(followersOf(uri(find(r))), r.me), r));
		on("POST", V1 + "/artist/{id}/followers", r -> follow(r, find(r), true));
		on("DELETE", V1 + "/artist/{id}/followers/{user}", r -> {
			owner(r, r.p.get("user"));
			return follow(r, find(r), false);
		});
		on("GET", V1 + "/user/{id}/following", r -> page(users(following(id(find(r)), "user"), r.me), r));
		on("POST", V1 + "/user/{id}/following", this::followUser);
		on("DELETE", V1 + "/user/{id}/following", this::followUser);
		on("DELETE", V1 + "/user/{id}/following/{user}", this::followUser);
		on("GET", V1 + "/{kind}/{id}/activities", this::activities);
		on("GET", V1 + "/{kind}/{id}/songs", this::songs);
		on("GET", V1 + "/{kind}/{id}/albums", this::albums);
		on("GET", V1 + "/{kind}/{id}/videos", this::videos);
		AccountRoutes.register(this);
		PremiumRoutes.register(this);
		AlgoliaQueries.register(this);
		SongbookRoutes.register(this);
		social = SocialRoutes.register(this);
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
			// The request target as sent: URI.getPath would read a leading "//" as an authority.
			String target = ex.getRequestURI().toString(), body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			int query = target.indexOf('?');
			String rawPath = query < 0 ? target : target.substring(0, query);
			String path = "/" + String.join("/", split(URLDecoder.decode(rawPath.replace("+", "%2B"), StandardCharsets.UTF_8)));
			Req r = new Req(ex.getRequestMethod(), path, parseQuery(query < 0 ? null : target.substring(query + 1)), body);
			synchronized (this) {
				r.me = caller(ex, r);
				answer = dispatch(r);
			}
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
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0)
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		ex.close();
	}

	JsonElement dispatch(Req r) {
		String[] parts = split(r.path);
		boolean pathKnown = false;
		for (Route route : routes) {
			if (route.parts.length != parts.length)
				continue;
			Map<String, String> vars = new HashMap<>();
			boolean match = true;
			for (int i = 0; i < parts.length && match; i++)
				if (route.parts[i].startsWith("{"))
					vars.put(route.parts[i].substring(1, route.parts[i].length() - 1), parts[i]);
				else
					match = route.parts[i].equals(parts[i]);
			pathKnown |= match;
			if (match && route.method.equals(r.method)) {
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

	/** Query or form fields; a repeated name gets its values joined by commas. */
	static Map<String, String> parseQuery(String raw) {
		Map<String, String> q = new LinkedHashMap<>();
		if (raw != null && !raw.isEmpty())
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				q.merge(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8), (a, b) -> a + "," + b);
			}
		return q;
	}

	/**
	 * The caller's user id from "Authorization: Token <x_token>" (what JellyRestClient sends), an
	 * x_token header or an x_token query parameter. A token this server did not issue is refused.
	 */
	String caller(HttpExchange ex, Req r) {
		String auth = ex.getRequestHeaders().getFirst("Authorization"), token = ex.getRequestHeaders().getFirst("x_token");
		if (auth != null && auth.startsWith("Token "))
			token = auth.substring(6).trim();
		if (token == null)
			token = r.q.remove("x_token");
		if (token == null || token.isEmpty())
			return null;
		if (!tokens.containsKey(token))
			throw new HttpError(401, "invalid token");
		return tokens.get(token);
	}

	static String me(Req r) {
		if (r.me == null)
			throw new HttpError(401, "authentication required");
		return r.me;
	}

	/** The caller, who must be the given user. */
	static String owner(Req r, String userId) {
		if (!me(r).equals(userId))
			throw new HttpError(403, "not your resource");
		return r.me;
	}

	// endregion

	// region store

	void load(JsonObject seed) {
		for (String kind : KINDS)
			if (seed.has(kind + "s"))
				for (JsonElement e : seed.getAsJsonArray(kind + "s")) {
					JsonObject o = e.getAsJsonObject();
					String id = put(kind, o);
					if (kind.equals("user")) {
						passwords.put(id, o.remove("password").getAsString());
						emails.put(o.remove("email").getAsString().toLowerCase(Locale.ROOT), id);
						if (o.has("facebook_token"))
							facebook.put(o.remove("facebook_token").getAsString(), id);
						for (JsonElement followed : o.has("follows") ? o.remove("follows").getAsJsonArray() : new JsonArray())
							followersOf(followed.getAsString()).add(id);
					} else if (kind.equals("songbook")) {
						List<String> ids = new ArrayList<>();
						o.remove("score_ids").getAsJsonArray().forEach(s -> ids.add(s.getAsString()));
						songbookScores.put(id, ids);
					} else if (kind.equals("score") && o.has("user")) {
						activity("ActUpload", str(o, "user"), "score", id);
					}
				}
		if (seed.has("views"))
			for (JsonElement e : seed.getAsJsonArray("views")) {
				JsonObject v = e.getAsJsonObject();
				recordView(str(v, "user"), str(v, "score"), v.get("played").getAsBoolean());
			}
	}

	/** Stores o under kind, giving it an id when it has none and its resource URI; returns the id. */
	public synchronized String put(String kind, JsonObject o) {
		if (!o.has("id"))
			o.addProperty("id", String.valueOf(nextId++));
		o.addProperty("resource_uri", V1 + "/" + kind + "/" + id(o) + "/");
		db.get(kind).put(id(o), o);
		return id(o);
	}

	JsonObject find(String kind, String id) {
		JsonObject o = db.containsKey(kind) ? db.get(kind).get(id) : null;
		if (o == null)
			throw new HttpError(404, "no such " + kind + ": " + id);
		return o;
	}

	/** The object named by the path: {kind} or the segment after the version, and {id}. */
	JsonObject find(Req r) {
		return find(r.p.containsKey("kind") ? r.p.get("kind") : split(r.path)[2], r.p.get("id"));
	}

	/** The object named by a resource URI or, for the given kind, by a bare id. */
	JsonObject resolve(String kind, String ref) {
		String[] parts = ref == null ? new String[0] : split(ref);
		if (parts.length == 0 || parts.length > 1 && !ref.startsWith(V1 + "/" + kind + "/"))
			throw new HttpError(400, "not a " + kind + ": " + ref);
		return find(kind, parts[parts.length - 1]);
	}

	static String id(JsonObject o) {
		return str(o, "id");
	}

	static String uri(JsonObject o) {
		return str(o, "resource_uri");
	}

	/** A text or number member as text (null when absent); anything else is bad input. */
	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		if (e != null && !e.isJsonNull() && !e.isJsonPrimitive())
			throw new HttpError(400, "bad " + key + ": " + e);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	static int views(JsonObject o) {
		return o.has("views") ? o.get("views").getAsInt() : 0;
	}

	List<JsonObject> all(String kind, Predicate<JsonObject> filter) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject o : db.get(kind).values())
			if (filter.test(o))
				list.add(o);
		return list;
	}

	Set<String> followersOf(String uri) {
		return followers.computeIfAbsent(uri, k -> new LinkedHashSet<>());
	}

	/** The ids of what the user follows, of the given kind ("user" or "artist"). */
	List<String> following(String userId, String kind) {
		List<String> ids = new ArrayList<>();
		followers.forEach((uri, f) -> {
			if (f.contains(userId) && uri.startsWith(V1 + "/" + kind + "/"))
				ids.add(split(uri)[3]);
		});
		return ids;
	}

	String artistOf(JsonObject score) {
		return str(find("song", str(score, "song")), "artist");
	}

	List<JsonObject> scoresOfArtist(String artistId) {
		return all("score", s -> artistId.equals(artistOf(s)));
	}

	int artistViews(JsonObject artist) {
		return scoresOfArtist(id(artist)).stream().mapToInt(StubServer::views).sum();
	}

	static String now(String format) {
		return new SimpleDateFormat(format, Locale.US).format(new Date());
	}

	/** Records a view of the score in the user's history, counts it and tells the user's followers. */
	JsonObject recordView(String userId, String scoreId, boolean played) {
		JsonObject score = find("score", scoreId), h = new JsonObject();
		score.addProperty("views", views(score) + 1);
		String id = String.valueOf(nextId++);
		h.addProperty("id", id);
		h.addProperty("resource_uri", V1 + "/user/" + userId + "/history/" + id + "/");
		h.addProperty("user", userId);
		h.addProperty("score", scoreId);
		h.addProperty("played", played);
		h.addProperty("date", now(DATE));
		history.add(h);
		activity("ActPlay", userId, "score", scoreId);
		return h;
	}

	/** Records what a user did for the activity feeds (type as Activity.getActivityTitle reads it). */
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

	/** The object as lists carry it: references expanded, counts and the caller's flags added. */
	JsonObject out(String kind, String id, String me) {
		JsonObject o = new JsonParser().parse(GSON.toJson(find(kind, id))).getAsJsonObject();
		switch (kind) {
		case "user" -> {
			o.addProperty("followers_count", followersOf(uri(o)).size());
			o.addProperty("following_count", following(id, "user").size());
			o.addProperty("url", SITE + "/profile/" + id);
		}
		case "artist" -> {
			o.addProperty("followers_count", followersOf(uri(o)).size());
			o.addProperty("url", SITE + "/artist/" + id);
		}
		case "song" -> {
			List<JsonObject> scores = all("score", s -> id.equals(str(s, "song")));
			long chords = scores.stream().filter(s -> "1".equals(str(s, "score_type"))).count();
			o.addProperty("scores", scores.size() - chords);
			o.addProperty("chords", chords);
		}
		case "score" -> {
			JsonObject song = find("song", str(o, "song")), artist = find("artist", str(song, "artist"));
			o.addProperty("song_name", str(song, "name"));
			o.addProperty("artist_name", str(artist, "name"));
			o.addProperty("artist_id", id(artist));
			o.remove("chords"); // the chords text comes with the detail only
			JsonArray previews = new JsonArray();
			for (JsonElement t : o.has("tracks") ? o.getAsJsonArray("tracks") : new JsonArray()) {
				JsonArray preview = new JsonArray();
				for (String key : new String[] {"id", "difficulty", "midi"})
					preview.add(t.getAsJsonObject().get(key));
				previews.add(preview);
			}
			o.add("tracks_preview", previews);
			o.addProperty("is_favorite", me != null && all("songbook", b -> me.equals(str(b, "user"))
					&& songbookScores.get(id(b)).contains(id)).size() > 0);
			expand(o, "user", "user", me);
		}
		case "album" -> {
			JsonArray songs = new JsonArray();
			all("song", s -> id.equals(str(s, "album"))).forEach(s -> songs.add(out("song", id(s), me)));
			o.add("songs", songs);
		}
		case "songbook" -> {
			o.addProperty("scores", songbookScores.get(id).size());
			o.remove("user"); // owner id only: SongbookClient's date pattern would not read a user's dates
		}
		case "activity" -> {
			JsonArray likes = new JsonArray();
			ratings.getOrDefault(uri(o), Map.of()).forEach((user, rating) -> {
				if (rating > 0)
					likes.add(new JsonPrimitive(user));
			});
			o.add("likes", likes);
			o.addProperty("comments_count", profiles.comments.getOrDefault(str(o, "score"), List.of()).size());
			expand(o, "user", "user", me);
			expand(o, "user_followed", "user", me);
			expand(o, "artist", "artist", me);
			expand(o, "score", "score", me);
		}
		case "video" -> expand(o, "score", "score", me);
		default -> {
		}
		}
		return o;
	}

	/** One object as its own resource: a score with its chords text, an artist or user with the caller's follow state. */
	JsonObject detail(String kind, JsonObject stored, String me) {
		JsonObject o = out(kind, id(stored), me);
		if (kind.equals("score") && stored.has("chords"))
			o.add("chords", stored.get("chords"));
		if (kind.equals("user") || kind.equals("artist"))
			o.addProperty("followed", me != null && followersOf(uri(o)).contains(me));
		return o;
	}

	void expand(JsonObject o, String key, String kind, String me) {
		if (str(o, key) != null)
			o.add(key, out(kind, str(o, key), me));
	}

	JsonArray outAll(String kind, List<JsonObject> list, String me) {
		JsonArray a = new JsonArray();
		list.forEach(o -> a.add(out(kind, id(o), me)));
		return a;
	}

	JsonArray users(Collection<String> ids, String me) {
		JsonArray a = new JsonArray();
		ids.forEach(id -> a.add(out("user", id, me)));
		return a;
	}

	JsonObject page(JsonArray items, Req r) {
		return page(new JsonObject(), items, r);
	}

	/**
	 * Adds to o one page of items, from the limit (0: all) and offset query parameters, as
	 * "objects", and "meta" {limit, offset, total_count, next, previous} as the app's Meta reads it.
	 */
	JsonObject page(JsonObject o, JsonArray items, Req r) {
		int limit = r.num("limit", PAGE), offset = r.num("offset", 0);
		int end = limit == 0 ? items.size() : Math.min(items.size(), offset + limit);
		JsonArray objects = new JsonArray();
		for (int i = offset; i < end; i++)
			objects.add(items.get(i));
		JsonObject meta = new JsonObject();
		meta.addProperty("limit", limit);
		meta.addProperty("offset", offset);
		meta.addProperty("total_count", items.size());
		meta.addProperty("next", end < items.size() ? link(r, limit, end) : null);
		meta.addProperty("previous", offset > 0 && limit > 0 ? link(r, limit, Math.max(0, offset - limit)) : null);
		o.add("meta", meta);
		o.add("objects", objects);
		return o;
	}

	static String link(Req r, int limit, int offset) {
		Map<String, String> q = new LinkedHashMap<>(r.q);
		q.put("limit", String.valueOf(limit));
		q.put("offset", String.valueOf(offset));
		StringBuilder s = new StringBuilder(r.path);
		q.forEach((k, v) -> s.append(s.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(k, StandardCharsets.UTF_8))
				.append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)));
		return s.toString();
	}

	/** Sorts by name (A-Z), views or followers (most first); a leading "-" reverses. */
	void sort(List<JsonObject> list, String sort, ToIntFunction<JsonObject> viewsOf) {
		String key = sort == null ? "name" : sort.replaceFirst("^-", "");
		Comparator<JsonObject> c = switch (key) {
		case "name" -> Comparator.comparing(o -> String.valueOf(str(o, "name")).toLowerCase(Locale.ROOT));
		case "views" -> Comparator.comparingInt(viewsOf).reversed();
		case "followers" -> Comparator.<JsonObject>comparingInt(o -> followersOf(uri(o)).size()).reversed();
		default -> throw new HttpError(400, "unknown sort: " + sort);
		};
		list.sort(sort != null && sort.startsWith("-") ? c.reversed() : c);
	}

	// endregion

	// region handlers

	/**
	 * POST user/auth (form): register (email, name, password), log in (email, password) or log in
	 * with a facebook_token the server knows. Answers an AuthResponse whose access_token is the
	 * x_token of later calls; refusals carry "errors": [[field, message]] with status 400 (not 401:
	 * the JDK's HttpURLConnection drops the body of a 401 answer to a POST) and new sign-ups
	 * "new_user": true.
	 */
	JsonElement auth(Req r) {
		Map<String, String> f = parseQuery(r.body);
		String email = f.getOrDefault("email", "").trim().toLowerCase(Locale.ROOT), password = f.get("password"), id;
		if (f.containsKey("facebook_token")) {
			id = facebook.get(f.get("facebook_token"));
			if (id == null)
				return authError(r, 400, "facebook_token", "Unknown Facebook account.");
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
			user.addProperty("first_name", name.replaceFirst(" .*", ""));
			user.addProperty("last_name", name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : "");
			user.addProperty("date_joined", now(DATE));
			if (f.containsKey("birthday"))
				user.addProperty("birthday", f.get("birthday"));
			id = put("user", user);
			passwords.put(id, password);
			emails.put(email, id);
			r.status = 201;
		} else {
			id = emails.get(email);
			if (id == null)
				return authError(r, 400, "email", "No account with this e-mail address.");
			if (!passwords.get(id).equals(password))
				return authError(r, 400, "password", "Wrong password.");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, id);
		JsonObject o = new JsonObject();
		o.addProperty("access_token", token);
		o.add("info", detail("user", find("user", id), id));
		emails.forEach((mail, user) -> {
			if (user.equals(o.getAsJsonObject("info").get("id").getAsString()))
				o.addProperty("email", mail);
		});
		o.addProperty("auth", true);
		o.addProperty("new_user", r.status == 201);
		o.add("errors", new JsonArray());
		return o;
	}

	static JsonElement authError(Req r, int status, String field, String message) {
		JsonArray pair = new JsonArray(), errors = new JsonArray();
		pair.add(new JsonPrimitive(field));
		pair.add(new JsonPrimitive(message));
		errors.add(pair);
		JsonObject o = new JsonObject();
		o.addProperty("auth", false);
		o.add("errors", errors);
		r.status = status;
		return o;
	}

	/** The most viewed scores, the artists whose scores are most viewed, the most followed users. */
	JsonArray top(String kind, String me) {
		List<JsonObject> list = all(kind, o -> true);
		list.sort(Comparator.comparingInt(kind.equals("score") ? StubServer::views : kind.equals("artist") ? this::artistViews
				: (ToIntFunction<JsonObject>) u -> followersOf(uri(u)).size()).reversed());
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
			String name = String.valueOf(str(a, "name"));
			boolean alpha = Character.isLetter(name.charAt(0));
			return letter == null || (letter.equals("#") ? !alpha : alpha && name.substring(0, 1).equalsIgnoreCase(letter));
		});
		sort(list, r.q("sort"), this::artistViews);
		return page(outAll("artist", list, r.me), r);
	}

	/** POST {score}/views: the caller viewed the score; answers the History entry. */
	JsonElement view(Req r) {
		r.status = 201;
		return history(recordView(me(r), id(find(r)), false), r.me);
	}

	/** A History entry; its model reads the URI under the field name "resourceUri". */
	JsonObject history(JsonObject h, String me) {
		JsonObject o = new JsonObject();
		o.add("score", out("score", str(h, "score"), me));
		o.add("played", h.get("played"));
		o.add("date", h.get("date"));
		o.add("resourceUri", h.get("resource_uri"));
		return o;
	}

	/** The caller's history, newest first. */
	JsonElement history(Req r) {
		String userId = owner(r, id(find(r)));
		JsonArray items = new JsonArray();
		for (int i = history.size() - 1; i >= 0; i--)
			if (userId.equals(str(history.get(i), "user")))
				items.add(history(history.get(i), userId));
		return page(items, r);
	}

	/** Several views at once: a JSON array of score resource URIs or ids, or {"objects": [...]}. */
	JsonElement postHistory(Req r) {
		String userId = owner(r, id(find(r)));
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
		for (JsonElement e : body.getAsJsonArray()) {
			JsonObject entry = new JsonObject();
			entry.add("score", e);
			items.add(history(recordView(userId, id(resolve("score", str(entry, "score"))), false), userId));
		}
		r.status = 201;
		return page(items, r);
	}

	/**
	 * POST {resource}/rating {"rating": 1, 0 or -1}: the caller's like, none or dislike. Answers 201
	 * without a body, like addToSongbook: the app reads these as Callback<Void>, and Gson cannot
	 * build a Void from a body on this JDK.
	 */
	JsonElement rate(Req r) {
		String uri = uri(find(r));
		int value;
		try {
			value = r.json().get("rating").getAsInt();
		} catch (RuntimeException e) {
			value = 2;
		}
		if (value < -1 || value > 1)
			throw new HttpError(400, "rating must be 1, 0 or -1");
		ratings.computeIfAbsent(uri, k -> new HashMap<>()).put(me(r), value);
		r.status = 201;
		return null;
	}

	/** The scores of a songbook (its order), or of an artist, user or song (most viewed first). */
	JsonElement scores(Req r) {
		String kind = r.p.get("kind"), id = id(find(r));
		List<JsonObject> list = new ArrayList<>();
		switch (kind) {
		case "songbook" -> songbookScores.get(id).forEach(s -> list.add(find("score", s)));
		case "artist" -> list.addAll(scoresOfArtist(id));
		case "user", "song" -> list.addAll(all("score", s -> id.equals(str(s, kind))));
		default -> throw new HttpError(404, "no scores under " + r.path);
		}
		if (!kind.equals("songbook"))
			list.sort(Comparator.comparingInt(StubServer::views).reversed());
		return page(outAll("score", list, r.me), r);
	}

	/** The songbook of the path, which must be the caller's. */
	JsonObject songbook(Req r) {
		JsonObject songbook = find("songbook", r.p.get("id"));
		owner(r, str(songbook, "user"));
		return songbook;
	}

	JsonElement addToSongbook(Req r) {
		JsonObject songbook = songbook(r);
		String ref = r.json().has("score_id") ? str(r.json(), "score_id") : null;
		if (ref == null)
			throw new HttpError(400, "score_id is required");
		String scoreId = id(resolve("score", ref));
		if (songbookScores.get(id(songbook)).contains(scoreId))
			throw new HttpError(400, "the score is already in this songbook");
		songbookScores.get(id(songbook)).add(scoreId);
		songbook.addProperty("last_modified", now(SONGBOOK_DATE));
		activity("ActSongbook", r.me, "score", scoreId);
		r.status = 201;
		return null;
	}

	JsonElement removeFromSongbook(Req r) {
		JsonObject songbook = songbook(r);
		if (!songbookScores.get(id(songbook)).remove(id(resolve("score", r.p.get("score")))))
			throw new HttpError(404, "the score is not in this songbook");
		songbook.addProperty("last_modified", now(SONGBOOK_DATE));
		r.status = 204;
		return null;
	}

	JsonElement deleteSongbook(Req r) {
		String id = id(songbook(r));
		db.get("songbook").remove(id);
		songbookScores.remove(id);
		r.status = 204;
		return null;
	}

	/** A user's songbooks, last changed first; with score_id each tells whether it holds that score. */
	JsonElement songbooks(Req r) {
		String userId = id(find(r)), scoreId = r.q("score_id") == null ? null : id(resolve("score", r.q("score_id")));
		List<JsonObject> list = all("songbook", b -> userId.equals(str(b, "user")));
		list.sort(Comparator.comparing((JsonObject b) -> String.valueOf(str(b, "last_modified"))).reversed());
		JsonArray items = new JsonArray();
		for (JsonObject b : list) {
			JsonObject o = out("songbook", id(b), r.me);
			o.addProperty("contains_score", songbookScores.get(id(b)).contains(scoreId));
			items.add(o);
		}
		return page(items, r);
	}

	JsonElement addSongbook(Req r) {
		String userId = owner(r, id(find(r))), name = r.json().has("name") ? str(r.json(), "name") : null;
		if (name == null || name.isBlank())
			throw new HttpError(400, "name is required");
		JsonObject b = new JsonObject();
		b.addProperty("name", name.trim());
		b.addProperty("user", userId);
		b.addProperty("last_modified", now(SONGBOOK_DATE));
		songbookScores.put(put("songbook", b), new ArrayList<>());
		r.status = 201;
		return out("songbook", id(b), r.me);
	}

	/** The caller follows (on) or stops following the artist or user; answers it with the new state. */
	JsonElement follow(Req r, JsonObject target, boolean on) {
		String kind = split(uri(target))[2];
		if (kind.equals("user") && id(target).equals(me(r)))
			throw new HttpError(400, "you cannot follow yourself");
		Set<String> f = followersOf(uri(target));
		if (on && f.add(me(r)))
			activity(kind.equals("user") ? "ActFollow" : "ActFollowArtist", r.me, kind.equals("user") ? "user_followed" : "artist", id(target));
		if (!on)
			f.remove(r.me);
		r.status = on ? 201 : 200;
		return detail(kind, target, r.me);
	}

	/**
	 * POST {me}/following with {"user": resource URI or id} and DELETE {me}/following/{id} answer
	 * the (un)followed user (FollowProfileService); POST and DELETE {user}/following without a body
	 * (un)follow that user and answer the caller's following list (UserService).
	 */
	JsonElement followUser(Req r) {
		JsonObject path = find(r);
		boolean on = r.method.equals("POST");
		if (r.p.containsKey("user") || !r.body.isBlank()) {
			owner(r, id(path));
			String ref = r.p.containsKey("user") ? r.p.get("user") : r.json().has("user") ? str(r.json(), "user") : null;
			if (ref == null)
				throw new HttpError(400, "user is required");
			return follow(r, resolve("user", ref), on);
		}
		follow(r, path, on);
		return users(following(r.me, "user"), r.me);
	}

	/** What a user did, or what was done around an artist (follows, its scores), newest first. */
	JsonElement activities(Req r) {
		String kind = r.p.get("kind"), id = id(find(r));
		List<JsonObject> list = all("activity", a -> kind.equals("user") ? id.equals(str(a, "user")) : kind.equals("artist")
				&& (id.equals(str(a, "artist")) || a.has("score") && id.equals(artistOf(find("score", str(a, "score"))))));
		Collections.reverse(list);
		return page(outAll("activity", list, r.me), r);
	}

	/** An artist's songs, by name or by the views of their scores. */
	JsonElement songs(Req r) {
		String id = id(find(r));
		List<JsonObject> list = all("song", s -> id.equals(str(s, "artist")));
		sort(list, r.q("sort"), s -> all("score", score -> id(s).equals(str(score, "song"))).stream().mapToInt(StubServer::views).sum());
		return page(outAll("song", list, r.me), r);
	}

	JsonElement albums(Req r) {
		String id = id(find(r));
		List<JsonObject> list = all("album", a -> id.equals(str(a, "artist")));
		list.sort(Comparator.comparing((JsonObject a) -> String.valueOf(str(a, "date"))).reversed());
		return page(outAll("album", list, r.me), r);
	}

	/** The videos of an artist's scores, or those a user posted. */
	JsonElement videos(Req r) {
		String kind = r.p.get("kind"), id = id(find(r));
		return page(outAll("video", all("video", v -> id.equals(kind.equals("user") ? str(v, "user")
				: kind.equals("artist") ? artistOf(find("score", str(v, "score"))) : null)), r.me), r);
	}

	// endregion

	// region search

	static final String[][] FACETS = {{"genre", "Genre"}, {"instruments", "Instruments"}, {"difficulties", "Difficulty"},
			{"score_type", "Type"}, {"synchro", "Video"}, {"artist", "Artist"}};

	/** The terms a score has in each search facet; genre values name their sub-genre as "genre/sub". */
	Map<String, Set<String>> terms(JsonObject score) {
		Map<String, Set<String>> t = new HashMap<>();
		for (String[] facet : FACETS)
			t.put(facet[0], new LinkedHashSet<>());
		if (score.has("genre"))
			t.get("genre").add(str(score, "genre"));
		if (score.has("sub_genre"))
			t.get("genre").add(str(score, "genre") + "/" + str(score, "sub_genre"));
		for (JsonElement e : score.has("tracks") ? score.getAsJsonArray("tracks") : new JsonArray()) {
			JsonObject track = e.getAsJsonObject();
			t.get("instruments").add(instrument(track.get("midi").getAsInt()));
			if (part(track.get("midi").getAsInt()) != null)
				t.get("instruments").add(part(track.get("midi").getAsInt()));
			t.get("difficulties").add(new String[] {"easy", "easy", "medium", "hard"}[Math.min(3, track.get("difficulty").getAsInt())]);
		}
		t.get("score_type").add(score.has("score_type") ? str(score, "score_type") : "0");
		if (!all("video", v -> id(score).equals(str(v, "score"))).isEmpty())
			t.get("synchro").add("sync");
		t.get("artist").add(artistOf(score));
		return t;
	}

	/** The instrument family of a MIDI program, as the app's InstrumentTrack.getInstrumentId names it. */
	static String instrument(int midi) {
		if (midi < 24)
			return midi < 9 ? "piano" : midi < 16 ? "xylophone" : midi == 21 || midi == 23 ? "accordion" : midi == 22 ? "harmonica" : "organ";
		if (midi < 40)
			return midi < 27 ? "guitar" : midi < 32 ? "electric" : "bass";
		if (midi < 56)
			return midi < 45 || midi >= 48 && midi < 52 ? "strings" : "other";
		if (midi < 72)
			return midi < 64 ? "trumpet" : midi < 68 ? "sax" : midi == 70 ? "bassoon" : "oboe";
		return midi < 80 ? "flute" : midi == 128 ? "drums" : "other";
	}

	/** The finer instrument of the app's picker tree (assets/instruments.json) that a MIDI program is, or null. */
	static String part(int midi) {
		return midi == 40 ? "violin" : midi == 42 ? "cello" : midi >= 52 && midi <= 54 ? "voice" : midi == 71 ? "clarinet"
				: midi >= 64 && midi <= 67 ? new String[] {"soprano", "alto", "tenor", "baritone"}[midi - 64] : null;
	}

	/**
	 * GET score/search: the scores matching every word of q (in song or artist name) and, for each
	 * facet sent as a parameter (comma-separated terms, as Facet.getActiveFacetsValuesAsMap makes
	 * them), one of its terms; most viewed first. "facets" holds every facet's values with counts
	 * taken over the scores matching q and the other facets. 404 when nothing matches.
	 */
	JsonElement search(Req r) {
		Map<String, Set<String>> active = new HashMap<>();
		for (String[] facet : FACETS)
			if (r.q(facet[0]) != null)
				active.put(facet[0], new LinkedHashSet<>(List.of(r.q(facet[0]).split(","))));
		String[] words = String.valueOf(r.q("q")).toLowerCase(Locale.ROOT).trim().split("\\s+");
		Map<JsonObject, Map<String, Set<String>>> candidates = new LinkedHashMap<>();
		for (JsonObject s : all("score", s -> true)) {
			JsonObject song = find("song", str(s, "song"));
			String text = (str(song, "name") + " " + str(find("artist", str(song, "artist")), "name")).toLowerCase(Locale.ROOT);
			boolean match = true;
			for (String w : words)
				match &= r.q("q") == null || text.contains(w);
			if (match)
				candidates.put(s, terms(s));
		}
		JsonArray facets = new JsonArray();
		for (String[] facet : FACETS) {
			Map<String, Integer> counts = new TreeMap<>();
			candidates.values().forEach(t -> {
				if (matches(t, active, facet[0]))
					t.get(facet[0]).forEach(term -> counts.merge(term, 1, Integer::sum));
			});
			active.getOrDefault(facet[0], Set.of()).forEach(term -> counts.putIfAbsent(term, 0));
			facets.add(facet(facet[0], facet[1], counts, active.getOrDefault(facet[0], Set.of()), null));
		}
		List<JsonObject> found = new ArrayList<>();
		candidates.forEach((s, t) -> {
			if (matches(t, active, null))
				found.add(s);
		});
		if (found.isEmpty())
			throw new HttpError(404, "no result");
		found.sort(Comparator.comparingInt(StubServer::views).reversed());
		JsonObject o = new JsonObject();
		o.add("facets", facets);
		return page(o, outAll("score", found, r.me), r);
	}

	/** A Facet of the given terms (under parent: those "parent/x", as its sub-facet) with their counts. */
	JsonObject facet(String id, String label, Map<String, Integer> counts, Set<String> active, String parent) {
		JsonArray values = new JsonArray();
		counts.forEach((term, count) -> {
			if (parent == null ? term.contains("/") : !term.startsWith(parent + "/"))
				return;
			JsonObject v = new JsonObject();
			v.addProperty("id", id);
			v.addProperty("term", term);
			v.addProperty("count", count);
			v.addProperty("active", active.contains(term));
			v.addProperty("label", term.substring(term.indexOf('/') + 1));
			if (id.equals("artist")) {
				JsonObject artist = find("artist", term);
				v.addProperty("label", str(artist, "name"));
				v.addProperty("image", str(artist, "image"));
				v.addProperty("artist_id", term);
			}
			if (parent == null && counts.keySet().stream().anyMatch(k -> k.startsWith(term + "/"))) {
				v.add("sub_facet", facet(id, label, counts, active, term));
				v.addProperty("sub_active", active.stream().anyMatch(k -> k.startsWith(term + "/")));
			}
			values.add(v);
		});
		JsonObject f = new JsonObject();
		f.addProperty("id", id);
		f.addProperty("label", label);
		f.add("values", values);
		return f;
	}

	/** Whether a score's terms meet every active facet but the one left out. */
	static boolean matches(Map<String, Set<String>> terms, Map<String, Set<String>> active, String leftOut) {
		for (Map.Entry<String, Set<String>> e : active.entrySet())
			if (!e.getKey().equals(leftOut) && Collections.disjoint(terms.get(e.getKey()), e.getValue()))
				return false;
		return true;
	}

	// endregion
}
