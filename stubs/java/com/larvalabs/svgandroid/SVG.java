package com.larvalabs.svgandroid;

import android.graphics.Picture;

/**
 * Stand-in for svg-android's SVG (com.larvalabs.svgandroid), not the real library, which no
 * registry serves: the Picture that SVGParser recorded from an SVG document.
 */
public class SVG {

	private final Picture picture;

	SVG(Picture picture) {
		this.picture = picture;
	}

	public Picture getPicture() {
		return picture;
	}
}
