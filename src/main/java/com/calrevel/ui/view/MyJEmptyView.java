/*
 * A RelativeLayout whose title text and cover image are bound by ButterKnife once inflation
 * finishes. setContent replaces the title text, either from a plain string or from a string
 * resource id.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;

public class MyJEmptyView extends RelativeLayout {


	@Bind(R.id.title)
	TextView textViewTitle;

	@Bind(R.id.imageCover)
	ImageView imageViewCover;

	public MyJEmptyView(Context context) {
		super(context);
	}

	public MyJEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MyJEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The bound fields stay null until this runs, so calling setContent earlier throws
		// NullPointerException.
		ButterKnife.bind(this);
	}

	public void setContent(String content) {
		textViewTitle.setText(content);
	}

	public void setContent(int content) {
		// The int is a string resource id, resolved through the context.
		textViewTitle.setText(getContext().getString(content));
	}
}
