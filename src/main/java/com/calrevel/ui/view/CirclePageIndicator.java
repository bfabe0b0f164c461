/*
 * Draws one circle per page of the attached ViewPager, filled for the current page and outlined
 * for the rest, and keeps the current page in step by listening to the pager. setViewPager must
 * come before setCurrentItem. Until a pager with an adapter is attached, the view measures to its
 * padding alone and draws nothing.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one for each page, the current page's dot filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	ViewPager viewPager;
	int currentPage;
	final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final float radius;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 4 dp in pixels; each dot gets a 16 dp slot (radius * 4), and the outline
		// stroke is 1 dp wide.
		radius = 4 * getResources().getDisplayMetrics().density;
		fillPaint.setColor(Color.WHITE);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(radius / 4);
	}

	public void setViewPager(ViewPager viewPager) {
		// Detaches from the previous pager so that only one pager moves the dots.
		if (this.viewPager != null) this.viewPager.removeOnPageChangeListener(this);
		this.viewPager = viewPager;
		viewPager.addOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	/** Moves the pager to the page and fills its dot. */
	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	int pageCount() {
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example: 3 pages at density 2 give a radius of 8, so the width is 3 * 32 = 96 px and the
		// height 24 px, each plus padding.
		int width = (int) (pageCount() * radius * 4) + getPaddingLeft() + getPaddingRight();
		int height = (int) (radius * 3) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = pageCount();
		float step = radius * 4;
		// Centres the row of dots: with a width of 200 and 3 dots of step 32, left = (200 - 96) /
		// 2 + 16 = 68, so the centres fall at 68, 100 and 132.
		float left = (getWidth() - count * step) / 2 + step / 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, radius, i == currentPage ? fillPaint : strokePaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
