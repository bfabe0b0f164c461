package com.calrevel.bus.event;

/**
 * Bus event: the end of a Spotify sign-in, with its token or its error.
 */
public class SpotifyAuthResult {

	String token;
	String error;

	public SpotifyAuthResult(String token, String error) {
		this.token = token;
		this.error = error;
	}

	public boolean isSuccess() {
		return error == null;
	}

	public String getToken() {
		return token;
	}

	public String getError() {
		return error;
	}
}
