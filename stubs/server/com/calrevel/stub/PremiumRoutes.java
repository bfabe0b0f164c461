/*
 * Part of the backend stand-in (not the real service): the newer (v1.2) calls of the premium,
 * prints, videos and home screens (SongbookRoutes answers the score lookups of the links). It keeps the video playlists (seeded from
 * stubs/server/seed_videos.json) and each user's prints, and reads the rest from StubServer's
 * store. StubServer.routes() registers it.
 */
package com.calrevel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PremiumRoutes {

	static final String V2 = "/api/v1.2";
	static final String SEED = "stubs/server/seed_videos.json";

	final StubServer s;
	final Map<String, JsonObject> playlists = new LinkedHashMap<>();
	/** User id to the ids of the scores printed, newest first, each once. */
	final Map<String, List<String>> prints = new HashMap<>();
	boolean pdfsServed;

	PremiumRoutes(StubServer s) throws IOException {
		this.s = s;
		JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement e : seed.getAsJsonArray("video_playlists")) {
			JsonObject p = e.getAsJsonObject();
			p.addProperty("resource_uri", V2 + "/video-playlist/" + StubServer.id(p) + "/");
			playlists.put(StubServer.id(p), p);
		}
	}

	static void register(StubServer s) {
		try {
			new PremiumRoutes(s).routes();
		} catch (IOException e) {
			throw new IllegalStateException("stub server: " + e, e);
		}
	}

	void routes() {
		s.on("POST", V2 + "/score/{id}/print", this::print);
		s.on("GET", V2 + "/user/prints", this::prints);
		s.on("GET", V2 + "/video-playlist", this::playlists);
		s.on("GET", V2 + "/video-playlist/resolver", this::resolvePlaylist);
		s.on("GET", V2 + "/video-playlist/{id}", r -> playlist(find(r.p.get("id")), r.me));
		s.on("GET", V2 + "/home", this::home);
		s.on("GET", V2 + "/user/{id}/myj", this::myJ);
	}

	JsonObject find(String playlistId) {
		JsonObject p = playlists.get(playlistId);
		if (p == null)
			throw new StubServer.HttpError(404, "no such video playlist: " + playlistId);
		return p;
	}

	/** A playlist as the app reads it: each video's scores in full. */
	JsonObject playlist(JsonObject stored, String me) {
		JsonObject p = copy(stored);
		JsonArray media = new JsonArray();
		for (JsonElement e : stored.getAsJsonArray("media")) {
			JsonObject m = copy(e.getAsJsonObject());
			m.addProperty("resource_uri", V2 + "/video/" + StubServer.id(m) + "/");
			JsonArray scores = new JsonArray();
			for (JsonElement id : m.getAsJsonArray("scores"))
				scores.add(s.out("score", id.getAsString(), me));
			m.add("scores", scores);
			media.add(m);
		}
		p.add("media", media);
		return p;
	}

	static JsonObject copy(JsonObject o) {
		return new JsonParser().parse(o.toString()).getAsJsonObject();
	}

	JsonArray playlists(Boolean lesson, String me) {
		JsonArray a = new JsonArray();
		for (JsonObject p : playlists.values())
			if (lesson == null || lesson == p.get("lesson").getAsBoolean())
				a.add(playlist(p, me));
		return a;
	}

	/** lesson=true: the lessons, lesson=false: the other playlists, none: all. */
	JsonElement playlists(StubServer.Req r) {
		return s.page(playlists(r.q("lesson") == null ? null : Boolean.valueOf(r.q("lesson")), r.me), r);
	}

	/**
	 * The playlist of a "/video-play/..." web link (query "url"): its last path segment names a
	 * video of a playlist, which becomes the playlist's current video, or a playlist.
	 */
	JsonElement resolvePlaylist(StubServer.Req r) {
		String link = r.q("url");
		if (link == null)
			throw new StubServer.HttpError(400, "a link is expected");
		String[] parts = StubServer.split(link.replaceAll("[?#].*", ""));
		String last = parts.length == 0 ? "" : parts[parts.length - 1];
		for (JsonObject stored : playlists.values())
			for (JsonElement m : stored.getAsJsonArray("media"))
				if (last.equals(StubServer.id(m.getAsJsonObject()))) {
					JsonObject p = playlist(stored, r.me);
					p.addProperty("current_media", V2 + "/video/" + last + "/");
					return p;
				}
		return playlist(find(last), r.me);
	}

	/**
	 * Records the caller's print of a score and answers where its PDF is. The PDFs are not JSON,
	 * so they get their own context of the HTTP server, opened with the first print (the server
	 * is running by then).
	 */
	JsonElement print(StubServer.Req r) {
		String me = StubServer.me(r), scoreId = StubServer.id(s.find("score", r.p.get("id")));
		if (!pdfsServed) {
			s.http.createContext("/media/prints/", this::pdf);
			pdfsServed = true;
		}
		List<String> mine = prints.computeIfAbsent(me, k -> new ArrayList<>());
		mine.remove(scoreId);
		mine.add(0, scoreId);
		JsonObject o = new JsonObject();
		o.addProperty("url", s.baseUrl() + "/media/prints/" + scoreId + ".pdf");
		return o;
	}

	JsonElement prints(StubServer.Req r) {
		JsonArray items = new JsonArray();
		for (String id : prints.getOrDefault(StubServer.me(r), new ArrayList<>()))
			items.add(s.out("score", id, r.me));
		return s.page(items, r);
	}

	/**
	 * The feed: the caller's last played score, the most viewed scores, the video playlists, the
	 * lessons and the collections of the store (none unless another part keeps some).
	 */
	JsonElement home(StubServer.Req r) {
		JsonObject o = new JsonObject();
		JsonElement last = JsonNull.INSTANCE;
		for (int i = s.history.size() - 1; i >= 0 && r.me != null; i--)
			if (r.me.equals(StubServer.str(s.history.get(i), "user"))) {
				last = s.out("score", StubServer.str(s.history.get(i), "score"), r.me);
				break;
			}
		o.add("last_score", last);
		o.add("scores", s.top("score", r.me));
		o.add("videos", playlists(false, r.me));
		o.add("lessons", playlists(true, r.me));
		o.add("collections", collections(r, false));
		return o;
	}

	/**
	 * The collections as the collection calls answer them (all of them, or those the caller
	 * follows); none while the store keeps no collections.
	 */
	JsonArray collections(StubServer.Req r, boolean followedOnly) {
		JsonArray out = new JsonArray();
		if (!s.db.containsKey("collection"))
			return out;
		StubServer.Req all = new StubServer.Req("GET", V2 + "/collection", new HashMap<>(), "");
		all.q.put("limit", "0");
		all.me = r.me;
		for (JsonElement c : s.dispatch(all).getAsJsonObject().getAsJsonArray("objects"))
			if (!followedOnly || c.getAsJsonObject().get("is_following").getAsBoolean())
				out.add(withDate(c.getAsJsonObject()));
		return out;
	}

	/**
	 * A songbook or collection with its last_modified in the format of the other dates of the home
	 * and My J answers (DATE, not SONGBOOK_DATE): the app reads each answer with one date format.
	 */
	static JsonObject withDate(JsonObject songbook) {
		songbook.addProperty("last_modified", StubServer.str(songbook, "last_modified").replace(' ', 'T').substring(0, 19));
		return songbook;
	}

	/** The user's dashboard, built from the answers of the v1.1 calls for each part. */
	JsonElement myJ(StubServer.Req r) {
		String userId = StubServer.owner(r, StubServer.id(s.find("user", r.p.get("id"))));
		JsonObject o = new JsonObject();
		o.add("history", call(r, StubServer.V1 + "/user/" + userId + "/history"));
		o.add("playlists", call(r, StubServer.V1 + "/user/" + userId + "/songbooks"));
		o.getAsJsonObject("playlists").getAsJsonArray("objects").forEach(b -> withDate(b.getAsJsonObject()));
		JsonArray artists = new JsonArray();
		for (String id : s.following(userId, "artist"))
			artists.add(s.out("artist", id, userId));
		o.add("followed_artists", s.page(artists, r));
		o.add("collections", s.page(collections(r, true), r));
		o.add("lessons", s.page(playlists(true, userId), r));
		o.addProperty("print_number", prints.getOrDefault(userId, new ArrayList<>()).size());
		return o;
	}

	JsonElement call(StubServer.Req r, String path) {
		StubServer.Req inner = new StubServer.Req("GET", path, new HashMap<>(), "");
		inner.me = r.me;
		return s.dispatch(inner);
	}

	/** A one-page PDF with the score's song and artist; 404 for an unknown score. */
	void pdf(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/media/prints/".length());
		byte[] body;
		int status = 200;
		synchronized (s) {
			JsonObject score = name.endsWith(".pdf") ? s.db.get("score").get(name.substring(0, name.length() - 4)) : null;
			if (score == null) {
				status = 404;
				body = ("no such print: " + name).getBytes(StandardCharsets.UTF_8);
			} else {
				JsonObject song = s.find("song", StubServer.str(score, "song"));
				body = pdf(StubServer.str(song, "name") + " - " + StubServer.str(s.find("artist", StubServer.str(song, "artist")), "name"));
			}
		}
		ex.getResponseHeaders().set("Content-Type", status == 200 ? "application/pdf" : "text/plain; charset=utf-8");
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
		ex.close();
	}

	static byte[] pdf(String title) {
		String text = title.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
		String stream = "BT /F1 24 Tf 72 720 Td (" + text + ") Tj ET";
		String[] objects = {
				"<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + stream.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + stream + "\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		write(out, "%PDF-1.4\n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", out.size()));
			write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
		}
		int start = out.size();
		write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
		return out.toByteArray();
	}

	static void write(ByteArrayOutputStream out, String s) {
		byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
		out.write(b, 0, b.length);
	}
}
