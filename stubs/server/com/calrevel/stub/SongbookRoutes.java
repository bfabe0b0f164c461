/*
 * Part of the backend stand-in (not the real service): the songbook, playlist and collection
 * calls of the newer screens (rest.api PlaylistApi, SongbookVideoAdder, CollectionService,
 * CollectionPresenter) and the v1.2 score lookups of ScoreRequest. Collections start from
 * stubs/server/collections.json and are kept in memory with the rest of the store.
 */
package com.calrevel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class SongbookRoutes {

	static final String SEED = "stubs/server/collections.json";
	static final String V2 = "/api/v1.2";

	private final StubServer s;

	private SongbookRoutes(StubServer s) {
		this.s = s;
	}

	static void register(StubServer s) {
		SongbookRoutes routes = new SongbookRoutes(s);
		routes.load();
		s.on("GET", V2 + "/songbook", routes::mySongbooks);
		s.on("POST", V2 + "/songbook", routes::createSongbook);
		s.on("PUT", StubServer.V1 + "/songbook/{id}", routes::renameSongbook);
		s.on("POST", V2 + "/songbook/{id}/videos", routes::addVideo);
		s.on("GET", V2 + "/collection", routes::collections);
		s.on("GET", V2 + "/collection/{id}", r -> routes.collection(routes.findCollection(r), r.me));
		s.on("GET", V2 + "/collection/{id}/scores", routes::collectionScores);
		s.on("POST", V2 + "/collection/{id}/followers", r -> routes.follow(r, true));
		s.on("DELETE", V2 + "/collection/{id}/followers", r -> routes.follow(r, false));
		s.on("GET", V2 + "/score/resolver", routes::resolveScore);
		s.on("GET", V2 + "/score/{id}", r -> s.detail("score", s.find("score", r.p.get("id")), r.me));
	}

	// region collections

	/** Collection id to its score ids, in order. */
	final LinkedHashMap<String, List<String>> collectionScores = new LinkedHashMap<>();

	void load() {
		s.db.put("collection", new LinkedHashMap<>());
		JsonObject seed;
		try {
			seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (JsonElement e : seed.getAsJsonArray("collections")) {
			JsonObject o = e.getAsJsonObject();
			List<String> ids = new ArrayList<>();
			o.remove("score_ids").getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
			String id = StubServer.id(o);
			o.addProperty("resource_uri", V2 + "/collection/" + id + "/");
			s.db.get("collection").put(id, o);
			collectionScores.put(id, ids);
		}
	}

	JsonObject findCollection(StubServer.Req r) {
		return s.find("collection", r.p.get("id"));
	}

	/** A collection as the app's Collection reads it: its score count and whether the caller follows it. */
	JsonObject collection(JsonObject stored, String me) {
		JsonObject o = new JsonParser().parse(StubServer.GSON.toJson(stored)).getAsJsonObject();
		o.addProperty("scores", collectionScores.get(StubServer.id(stored)).size());
		o.addProperty("is_following", me != null && s.followersOf(StubServer.uri(stored)).contains(me));
		return o;
	}

	JsonElement collections(StubServer.Req r) {
		JsonArray items = new JsonArray();
		for (JsonObject c : s.db.get("collection").values())
			items.add(collection(c, r.me));
		return s.page(items, r);
	}

	JsonElement collectionScores(StubServer.Req r) {
		List<JsonObject> list = new ArrayList<>();
		collectionScores.get(StubServer.id(findCollection(r))).forEach(id -> list.add(s.find("score", id)));
		return s.page(s.outAll("score", list, r.me), r);
	}

	JsonElement follow(StubServer.Req r, boolean on) {
		JsonObject c = findCollection(r);
		Set<String> followers = s.followersOf(StubServer.uri(c));
		if (on)
			followers.add(StubServer.me(r));
		else
			followers.remove(StubServer.me(r));
		r.status = on ? 201 : 200;
		return collection(c, r.me);
	}

	// endregion

	// region songbooks (playlists)

	JsonElement mySongbooks(StubServer.Req r) {
		String me = StubServer.me(r);
		List<JsonObject> list = s.all("songbook", b -> me.equals(StubServer.str(b, "user")));
		list.sort(Comparator.comparing((JsonObject b) -> String.valueOf(StubServer.str(b, "last_modified"))).reversed());
		return s.page(s.outAll("songbook", list, me), r);
	}

	JsonElement createSongbook(StubServer.Req r) {
		String me = StubServer.me(r), name = r.json().has("name") ? StubServer.str(r.json(), "name") : null;
		if (name == null || name.isBlank())
			throw new StubServer.HttpError(400, "name is required");
		JsonObject b = new JsonObject();
		b.addProperty("name", name.trim());
		b.addProperty("user", me);
		b.addProperty("last_modified", StubServer.now(StubServer.SONGBOOK_DATE));
		s.songbookScores.put(s.put("songbook", b), new ArrayList<>());
		r.status = 201;
		return s.out("songbook", StubServer.id(b), me);
	}

	JsonElement renameSongbook(StubServer.Req r) {
		JsonObject songbook = s.songbook(r);
		String name = r.json().has("name") ? StubServer.str(r.json(), "name") : null;
		if (name == null || name.isBlank())
			throw new StubServer.HttpError(400, "name is required");
		songbook.addProperty("name", name.trim());
		songbook.addProperty("last_modified", StubServer.now(StubServer.SONGBOOK_DATE));
		return s.out("songbook", StubServer.id(songbook), r.me);
	}

	/**
	 * Adds to the caller's songbook the scores of the video media_id of the video playlist
	 * playlist_id (as GET video-playlist/{id} lists them); with selected, only the first of them.
	 */
	JsonElement addVideo(StubServer.Req r) {
		JsonObject songbook = s.songbook(r), body = r.json();
		String mediaId = StubServer.str(body, "media_id"), playlistId = StubServer.str(body, "playlist_id");
		boolean selected = body.has("selected") && body.get("selected").getAsBoolean();
		JsonObject playlist = s.dispatch(new StubServer.Req("GET", V2 + "/video-playlist/" + playlistId, new HashMap<>(), ""))
				.getAsJsonObject();
		JsonObject media = null;
		for (JsonElement m : playlist.getAsJsonArray("media"))
			if (mediaId.equals(StubServer.id(m.getAsJsonObject())))
				media = m.getAsJsonObject();
		if (media == null)
			throw new StubServer.HttpError(404, "no video " + mediaId + " in playlist " + playlistId);
		Set<String> scoreIds = new LinkedHashSet<>();
		for (JsonElement score : media.getAsJsonArray("scores"))
			if (!selected || scoreIds.isEmpty())
				scoreIds.add(StubServer.id(score.getAsJsonObject()));
		List<String> held = s.songbookScores.get(StubServer.id(songbook));
		scoreIds.removeAll(held);
		if (scoreIds.isEmpty())
			throw new StubServer.HttpError(400, "the songbook already holds the scores of this video");
		held.addAll(scoreIds);
		songbook.addProperty("last_modified", StubServer.now(StubServer.SONGBOOK_DATE));
		r.status = 201;
		// In the date format of the v1.2 answers, which the app reads with one format per client.
		return PremiumRoutes.withDate(s.out("songbook", StubServer.id(songbook), r.me).getAsJsonObject());
	}

	// endregion

	/** The score a web link shows: the link's last path segment is the score's id or slug. */
	JsonElement resolveScore(StubServer.Req r) {
		String url = r.q("url");
		if (url == null)
			throw new StubServer.HttpError(400, "url is required");
		String[] parts = StubServer.split(URI.create(url).getPath());
		String last = parts.length == 0 ? "" : parts[parts.length - 1];
		List<JsonObject> found = s.all("score", o -> last.equals(StubServer.id(o)) || last.equals(StubServer.str(o, "slug")));
		if (found.isEmpty())
			throw new StubServer.HttpError(404, "no score at " + url);
		return s.detail("score", found.get(0), r.me);
	}
}
