/*
 * A stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId, not the library itself.
 * This app instance's tokens: one per sender and scope, made the first time it is asked for and
 * the same afterwards (the real one comes from the messaging servers).
 */
package com.google.firebase.iid;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseInstanceId {

	private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

	private final String instanceId = UUID.randomUUID().toString();
	private final Map<String, String> tokens = new HashMap<>();

	public static FirebaseInstanceId getInstance() {
		return INSTANCE;
	}

	public synchronized String getToken(String authorizedEntity, String scope) {
		String key = authorizedEntity + "/" + scope;
		String token = tokens.get(key);
		if (token == null) {
			token = instanceId + ":" + scope + ":" + UUID.randomUUID();
			tokens.put(key, token);
		}
		return token;
	}
}
