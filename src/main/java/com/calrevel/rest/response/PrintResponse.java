package com.calrevel.rest.response;

/**
 * The address of a score's PDF, absolute or relative to the backend.
 */
public class PrintResponse {

	String url;

	public String getUrl() {
		return url;
	}
}
