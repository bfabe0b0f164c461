/*
 * A stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.RemoteMessage
 * (firebase-messaging is not served at a version this app fits), not the library itself: a push as
 * delivered in the extras of the MESSAGING_EVENT intent.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

	private final Bundle bundle;

	public RemoteMessage(Bundle bundle) {
		this.bundle = bundle;
	}

	/** The sender's data: the text extras, without the ones the messaging system adds itself. */
	public Map<String, String> getData() {
		Map<String, String> data = new HashMap<>();
		for (String key : bundle.keySet()) {
			Object value = bundle.get(key);
			if (value instanceof String && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")
					&& !key.startsWith("google.") && !key.startsWith("gcm.")) {
				data.put(key, (String) value);
			}
		}
		return data;
	}
}
