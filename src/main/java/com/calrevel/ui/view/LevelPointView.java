/*
 * Draws a vertical column of 36 dots centred horizontally and lights them from the bottom up
 * according to a level percentage. Dots 0, 12, 24 and 35 are drawn larger and turn green when lit.
 * Dot spacing is recomputed on every measure pass from the height left after padding and vertical
 * margins.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calrevel.R;
import com.calrevel.utils.DimenUtils;

public class LevelPointView extends View {

	int level;
	float spacing;

	Paint darkPaint;
	Paint lightPaint;
	Paint greenPaint;

	/**
	 * Dot radii for minor and major ticks, converted from dp to pixels.
	 */
	float minRadius = DimenUtils.dpToPx(3);
	float maxRadius = DimenUtils.dpToPx(5);

	public LevelPointView(Context context) {
		super(context);
		initPaints();
	}

	public LevelPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public LevelPointView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}

	private void initPaints() {
		setWillNotDraw(false);
		darkPaint = new Paint();
		darkPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_calrevel_dark));
		darkPaint.setAntiAlias(true);

		lightPaint = new Paint();
		lightPaint.setAntiAlias(true);
		lightPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_calrevel_light));

		greenPaint = new Paint();
		greenPaint.setAntiAlias(true);
		greenPaint.setColor(ContextCompat.getColor(getContext(), R.color.calrevel_green));

		// The level starts at 1, the same value setLevel substitutes for 0.
		level = 1;
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		computeSpacing();
	}

	private int getAvailableTotalSpace() {
		int margins = 0;
		if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)getLayoutParams();
			// The view's own top and bottom margins are subtracted from its measured height.
			margins = layoutParams.bottomMargin + layoutParams.topMargin;
		}
		return getMeasuredHeight()
				- getPaddingBottom() - getPaddingTop() - margins;
	}

	private void computeSpacing() {
		// Integer division truncates: 350px or 359px of space both give a spacing of 10.
		spacing = getAvailableTotalSpace() / 35;
	}

	public void setLevel(int level) {
		// 0 is mapped to 1; every other value, including negatives, is stored unchanged.
		this.level = level == 0 ? 1 : level;
		invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		float y = getPaddingTop() + maxRadius;
		for (int i = 0; i < 36; i++) {
			// Expresses y as a percentage of the available space; a dot lights up when it lies
			// within level percent of 100. For example, with space 350 and y 340 the value is
			// 97.1, so it lights at level 5.
			float endPoint = (y / getAvailableTotalSpace()) * 100f;
			boolean activePoint = Math.abs(endPoint - 100) < level;
			Paint paint = activePoint ? lightPaint : darkPaint;
			float radius = minRadius;
			if (isMajorTick(i)) {
				radius = maxRadius;
				paint = activePoint ? greenPaint : paint;
			}
			y = drawPoint(canvas, y, radius, paint);
		}
	}

	private boolean isMajorTick(final int i) {
		// Major ticks are at indexes 0, 12, 24 and 35.
		return (i % 12 == 0) || i == 35;
	}

	private float drawPoint(final Canvas canvas, final float y, final float radius, final Paint paint) {
		canvas.drawCircle(getMeasuredWidth() / 2, y, radius, paint);
		// Returns the next dot's y so onDraw can chain the calls.
		return y + spacing;
	}

}
