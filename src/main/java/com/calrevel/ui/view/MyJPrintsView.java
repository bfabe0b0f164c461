/*
 * A RelativeLayout whose only added behaviour is binding its cover ImageView through ButterKnife
 * after inflation finishes, leaving the field null before that.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;

public class MyJPrintsView extends RelativeLayout {

	@Bind(R.id.imageCover)
	ImageView imageViewCover;

	public MyJPrintsView(Context context) {
		super(context);
	}

	public MyJPrintsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyJPrintsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.bind(this);
	}
}
