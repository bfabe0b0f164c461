/*
 * A stand-in for ViewPagerIndicator's com.viewpagerindicator.CirclePageIndicator (the library is
 * served only as an apklib), not the library itself: one dot per page of the ViewPager it follows,
 * the current page's dot filled, in the view's centre.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewPager viewPager;
	private int currentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 3 * getResources().getDisplayMetrics().density;
		fill.setColor(Color.WHITE);
		stroke.setColor(Color.WHITE);
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setStrokeWidth(radius / 3);
	}

	public void setViewPager(ViewPager viewPager) {
		if (this.viewPager != null) {
			this.viewPager.removeOnPageChangeListener(this);
		}
		this.viewPager = viewPager;
		viewPager.addOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	private int count() {
		return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) Math.ceil(count() * 4 * radius) + getPaddingLeft() + getPaddingRight();
		int height = (int) Math.ceil(3 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = count();
		float step = 4 * radius;
		float x = (getWidth() - count * step + step) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++, x += step) {
			canvas.drawCircle(x, y, radius, i == currentPage ? fill : stroke);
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
