/*
 * A stand-in for Autobahn-Android's de.tavendo.autobahn.WebSocketConnection (no registry serves
 * the library), not the library itself. It hands the connection on to Java-WebSocket's
 * WebSocketClient (org.java-websocket:Java-WebSocket). As in Autobahn, connect() returns once the
 * connection is made, and the observer is called on the thread that created the connection (which
 * must have a Looper). The copy of the library the app was built with let the observer be
 * replaced (setObserver; null to hear nothing more).
 */
package de.tavendo.autobahn;

import android.os.Handler;

import de.tavendo.autobahn.WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketConnection implements WebSocket {

	private final Handler handler = new Handler();
	private volatile WebSocketConnectionObserver observer;
	private URI uri;
	private WebSocketClient client;
	/** Set by disconnect(), so that the close that follows is a normal one. */
	private volatile boolean closing;

	public void connect(URI uri, WebSocketConnectionObserver observer) throws WebSocketException {
		if (isConnected()) {
			throw new WebSocketException("already connected");
		}
		if (!"ws".equals(uri.getScheme()) && !"wss".equals(uri.getScheme())) {
			throw new WebSocketException("unsupported scheme for WebSockets URI: " + uri);
		}
		this.uri = uri;
		this.observer = observer;
		open();
	}

	/** Connects to the current URI again when the connection is gone; true when it tried. */
	public boolean reconnect() {
		if (isConnected() || uri == null) {
			return false;
		}
		open();
		return true;
	}

	public void setObserver(WebSocketConnectionObserver observer) {
		this.observer = observer;
	}

	public boolean isConnected() {
		return client != null && client.isOpen();
	}

	/** Sends a text frame; like Autobahn's writer, drops it when the connection is gone. */
	public void sendTextMessage(String payload) {
		if (isConnected()) {
			client.send(payload);
		}
	}

	/** Starts the closing handshake; the observer hears a NORMAL close. */
	public void disconnect() {
		if (client != null) {
			closing = true;
			client.close();
		}
	}

	private void open() {
		closing = false;
		client = new WebSocketClient(uri) {
			@Override
			public void onOpen(ServerHandshake handshake) {
				handler.post(new Report() {
					@Override
					void to(WebSocketConnectionObserver observer) {
						observer.onOpen();
					}
				});
			}

			@Override
			public void onMessage(final String payload) {
				handler.post(new Report() {
					@Override
					void to(WebSocketConnectionObserver observer) {
						observer.onTextMessage(payload);
					}
				});
			}

			@Override
			public void onMessage(ByteBuffer bytes) {
				final byte[] payload = new byte[bytes.remaining()];
				bytes.get(payload);
				handler.post(new Report() {
					@Override
					void to(WebSocketConnectionObserver observer) {
						observer.onBinaryMessage(payload);
					}
				});
			}

			@Override
			public void onClose(int code, final String reason, boolean remote) {
				final WebSocketCloseNotification notification = code == CloseFrame.NEVER_CONNECTED
						? WebSocketCloseNotification.CANNOT_CONNECT
						: closing ? WebSocketCloseNotification.NORMAL : WebSocketCloseNotification.CONNECTION_LOST;
				handler.post(new Report() {
					@Override
					void to(WebSocketConnectionObserver observer) {
						observer.onClose(notification, reason);
					}
				});
			}

			@Override
			public void onError(Exception e) {
				// onClose follows and tells the observer.
			}
		};
		try {
			client.connectBlocking();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** A callback for the observer of the moment it runs, if there is one. */
	private abstract class Report implements Runnable {
		@Override
		public void run() {
			WebSocketConnectionObserver current = observer;
			if (current != null) {
				to(current);
			}
		}

		abstract void to(WebSocketConnectionObserver observer);
	}
}
