package com.calrevel.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name layouts and the newer code use for JellyProgressBar.
 */
public class CircularProgressBar extends JellyProgressBar {

	public CircularProgressBar(Context context) {
		super(context);
	}

	public CircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
