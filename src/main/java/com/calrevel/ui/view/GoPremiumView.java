/*
 * A RelativeLayout subclass that adds nothing beyond the three standard view constructors, so
 * layouts can reference it as its own type.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class GoPremiumView extends RelativeLayout {

	public GoPremiumView(Context context) {
		super(context);
	}

	public GoPremiumView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GoPremiumView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


}
