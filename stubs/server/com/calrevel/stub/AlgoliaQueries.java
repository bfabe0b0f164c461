/*
 * The score search service that the app's suggestions call (Algolia's query API), answered by the
 * stub server from its own scores: a stand-in, not the service. POST /1/indexes/{index}/query with
 * {"params": "query=...&page=...&hitsPerPage=...&facetFilters=..."}: the scores whose song or
 * artist name hold every word of the query and that meet every facet filter (an array of
 * "facet:term" alternatives, or one such string), with the facet terms of the v1.1 search. Hits
 * carry the fields AlgoliaResultScore reads. Register with AlgoliaQueries.register(server).
 */
package com.calrevel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class AlgoliaQueries {

	private AlgoliaQueries() {
	}

	static void register(StubServer server) {
		server.on("POST", "/1/indexes/{index}/query", r -> query(server, r));
	}

	static JsonElement query(StubServer s, StubServer.Req r) {
		if (!r.p.get("index").equals("scores"))
			throw new StubServer.HttpError(404, "no such index: " + r.p.get("index"));
		JsonElement raw = r.json().get("params");
		Map<String, String> params = StubServer.parseQuery(raw == null ? "" : raw.getAsString());
		StubServer.Req paging = new StubServer.Req(r.method, r.path, params, "");
		int page = paging.num("page", 0), hitsPerPage = paging.num("hitsPerPage", 20);
		String query = params.getOrDefault("query", "");
		JsonArray filters = new JsonArray();
		if (params.containsKey("facetFilters")) {
			try {
				filters = new JsonParser().parse(params.get("facetFilters")).getAsJsonArray();
			} catch (RuntimeException e) {
				throw new StubServer.HttpError(400, "bad facetFilters: " + params.get("facetFilters"));
			}
		}

		List<JsonObject> found = new ArrayList<>();
		for (JsonObject score : s.all("score", x -> true)) {
			String text = (song(s, score) + " " + artistName(s, score)).toLowerCase(Locale.ROOT);
			boolean match = true;
			for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+"))
				match &= text.contains(word);
			if (match && meets(s.terms(score), filters))
				found.add(score);
		}
		found.sort(Comparator.comparingInt(StubServer::views).reversed());

		JsonArray hits = new JsonArray();
		for (int i = page * hitsPerPage; i < Math.min(found.size(), (page + 1) * hitsPerPage); i++) {
			JsonObject score = found.get(i), hit = new JsonObject();
			String artistId = s.artistOf(score);
			hit.addProperty("objectID", StubServer.id(score));
			hit.addProperty("score_id", StubServer.id(score));
			hit.addProperty("track_name", song(s, score));
			hit.addProperty("artist_id", artistId);
			hit.addProperty("artist_name", artistName(s, score));
			hit.addProperty("artist", artistId + "-" + artistName(s, score));
			hit.addProperty("score_type", Integer.parseInt(s.terms(score).get("score_type").iterator().next()));
			hits.add(hit);
		}
		JsonObject o = new JsonObject();
		o.add("hits", hits);
		o.addProperty("nbHits", found.size());
		o.addProperty("page", page);
		o.addProperty("nbPages", hitsPerPage == 0 ? 0 : (found.size() + hitsPerPage - 1) / hitsPerPage);
		o.addProperty("hitsPerPage", hitsPerPage);
		o.addProperty("query", query);
		o.addProperty("params", raw == null ? "" : raw.getAsString());
		return o;
	}

	static String song(StubServer s, JsonObject score) {
		return StubServer.str(s.find("song", StubServer.str(score, "song")), "name");
	}

	static String artistName(StubServer s, JsonObject score) {
		return StubServer.str(s.find("artist", s.artistOf(score)), "name");
	}

	/** Every filter is met by one of its "facet:term" alternatives. */
	static boolean meets(Map<String, Set<String>> terms, JsonArray filters) {
		for (JsonElement filter : filters) {
			JsonArray alternatives = filter.isJsonArray() ? filter.getAsJsonArray() : new JsonArray();
			if (!filter.isJsonArray())
				alternatives.add(filter);
			boolean met = false;
			for (JsonElement alternative : alternatives) {
				String[] pair = alternative.getAsString().split(":", 2);
				met |= pair.length == 2 && terms.containsKey(pair[0]) && terms.get(pair[0]).contains(pair[1]);
			}
			if (!met)
				return false;
		}
		return true;
	}
}
