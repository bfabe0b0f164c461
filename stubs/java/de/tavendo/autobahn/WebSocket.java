/*
 * A stand-in for Autobahn-Android's de.tavendo.autobahn.WebSocket (no registry serves the
 * library), not the library itself: the observer a WebSocketConnection reports to.
 */
package de.tavendo.autobahn;

public interface WebSocket {

	interface WebSocketConnectionObserver {

		enum WebSocketCloseNotification {
			NORMAL, CANNOT_CONNECT, CONNECTION_LOST
		}

		/** The opening handshake is done: messages may be sent. */
		void onOpen();

		/** The connection ended, or could not be made. */
		void onClose(WebSocketCloseNotification code, String reason);

		void onTextMessage(String payload);

		void onRawTextMessage(byte[] payload);

		void onBinaryMessage(byte[] payload);
	}
}
