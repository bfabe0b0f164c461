/*
 * Account routes of the backend stand-in (see StubServer): the signed-in user's profile update
 * (PUT user), password reset requests and Google sign-in with an ID token. StubServer.routes()
 * registers them.
 */
package com.calrevel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class AccountRoutes {

	/** Keys of a user that only the server sets; a profile update leaves them as they are. */
	static final Set<String> SERVER_KEYS = Set.of("id", "resource_uri", "followers_count", "following_count",
			"is_following", "points", "date_joined", "url", "settings");

	final StubServer server;
	/** Google account (the ID token's subject) to user id. */
	final Map<String, String> googleAccounts = new HashMap<>();
	/** Password reset requests, newest last: {email, user, token, date}. */
	final List<JsonObject> passwordResets = new ArrayList<>();

	private AccountRoutes(StubServer server) {
		this.server = server;
	}

	static void register(StubServer server) {
		AccountRoutes routes = new AccountRoutes(server);
		server.on("PUT", StubServer.V1 + "/user/{id}", routes::updateUser);
		server.on("POST", StubServer.V1 + "/user/password/reset", routes::resetPassword);
		server.on("POST", StubServer.V1 + "/user/auth/google", routes::google);
	}

	/** Stores what the user sent of their own profile (genres, instruments, names...). */
	JsonElement updateUser(StubServer.Req r) {
		String id = r.p.get("id");
		StubServer.owner(r, id);
		JsonObject user = server.find("user", id);
		for (Map.Entry<String, JsonElement> e : r.json().entrySet())
			if (!SERVER_KEYS.contains(e.getKey()))
				user.add(e.getKey(), e.getValue());
		return server.detail("user", user, r.me);
	}

	/** Records a reset for a known address, as the mail with its link would go out. */
	JsonElement resetPassword(StubServer.Req r) {
		String email = StubServer.parseQuery(r.body).getOrDefault("email", "").trim().toLowerCase(Locale.ROOT);
		String id = server.emails.get(email);
		if (id == null)
			throw new StubServer.HttpError(404, "No account with this e-mail address.");
		JsonObject reset = new JsonObject();
		reset.addProperty("email", email);
		reset.addProperty("user", id);
		reset.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
		reset.addProperty("date", StubServer.now(StubServer.DATE));
		passwordResets.add(reset);
		JsonObject o = new JsonObject();
		o.addProperty("success", true);
		return o;
	}

	/**
	 * Signs in with the ID token Google gave the app: its payload (the middle of three
	 * dot-separated base64url parts) names the account ("sub") and its e-mail. The account's
	 * user, or the user with that e-mail, signs in; otherwise a user is created.
	 */
	JsonElement google(StubServer.Req r) {
		String[] parts = StubServer.parseQuery(r.body).getOrDefault("id_token", "").split("\\.");
		JsonObject claims;
		try {
			claims = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8))
					.getAsJsonObject();
		} catch (RuntimeException e) {
			return StubServer.authError(r, 400, "id_token", "Invalid Google ID token.");
		}
		String subject = StubServer.str(claims, "sub"), email = StubServer.str(claims, "email");
		if (parts.length != 3 || subject == null || email == null)
			return StubServer.authError(r, 400, "id_token", "Invalid Google ID token.");
		email = email.toLowerCase(Locale.ROOT);
		String id = googleAccounts.get(subject);
		if (id == null)
			id = server.emails.get(email);
		boolean created = id == null;
		if (created) {
			String name = StubServer.str(claims, "name");
			JsonObject user = new JsonObject();
			user.addProperty("username", name != null ? name : email.substring(0, email.indexOf('@')));
			user.addProperty("date_joined", StubServer.now(StubServer.DATE));
			id = server.put("user", user);
			// No password signs in to this account; only Google does.
			server.passwords.put(id, UUID.randomUUID().toString());
			server.emails.put(email, id);
			r.status = 201;
		}
		googleAccounts.put(subject, id);
		String token = UUID.randomUUID().toString().replace("-", "");
		server.tokens.put(token, id);
		JsonObject o = new JsonObject();
		o.addProperty("access_token", token);
		o.add("info", server.detail("user", server.find("user", id), id));
		o.addProperty("email", email);
		o.addProperty("auth", true);
		o.addProperty("new_user", created);
		o.add("errors", new JsonArray());
		return o;
	}
}
