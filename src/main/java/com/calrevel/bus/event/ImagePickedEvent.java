package com.calrevel.bus.event;

import android.net.Uri;

/**
 * Bus event of an image picked from the gallery or taken with the camera, with the request code
 * the pick was started with.
 */
public class ImagePickedEvent {

	int requestCode;
	Uri uri;

	public ImagePickedEvent(int requestCode, Uri uri) {
		this.requestCode = requestCode;
		this.uri = uri;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public Uri getUri() {
		return uri;
	}
}
