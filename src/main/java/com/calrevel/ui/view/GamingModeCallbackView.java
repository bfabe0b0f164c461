/*
 * A plain RelativeLayout subclass with only the three standard view constructors and no behaviour
 * of its own, usable as a distinct type in layouts.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GamingModeCallbackView extends RelativeLayout {

	public GamingModeCallbackView(Context context) {
		super(context);
	}

	public GamingModeCallbackView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public GamingModeCallbackView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
