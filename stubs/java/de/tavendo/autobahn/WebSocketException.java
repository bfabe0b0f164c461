/*
 * A stand-in for Autobahn-Android's de.tavendo.autobahn.WebSocketException, not the library
 * itself: a connection was asked for that cannot be made.
 */
package de.tavendo.autobahn;

public class WebSocketException extends Exception {

	public WebSocketException(String message) {
		super(message);
	}
}
