package com.calrevel.bus.event;

/**
 * Bus event of a profile photo the user deleted, named by its URL.
 */
public class ImageDeletedEvent {

	String imageUrl;

	public ImageDeletedEvent(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
