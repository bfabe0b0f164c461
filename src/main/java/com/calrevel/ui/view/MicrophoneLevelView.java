/*
 * Shows a microphone level as a filled disc, scaled to the level, over a background disc. Fading
 * rings spawn when the level drops sharply between frames and then expand outward over time.
 * setLevel clamps the value, scales the whole view slightly, and requests a redraw from any
 * thread. Each onDraw compares the new level with peakLevel, the level at the previous draw, to
 * decide whether to spawn a ring.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calrevel.R;
import com.calrevel.utils.DimenUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MicrophoneLevelView extends ImageView {

	Bitmap buffer;
	Paint fillPaint;
	Paint backgroundPaint;
	Paint strokePaint;
	/**
	 * A percentage clamped only from above by setLevel.
	 */
	int level = 0;
	/**
	 * Milliseconds per one percent of ring growth.
	 */
	long decayInterval = 10;
	/**
	 * Maps each ring's creation time in milliseconds to the level it started at.
	 */
	HashMap<Long, Integer> bubbles;
	/**
	 * The level seen at the previous onDraw, not a running maximum.
	 */
	int peakLevel;
	int bubbleColor;
	RectF levelRect;
	public MicrophoneLevelView(Context context) {
		super(context);
		initPaints();
	}

	public MicrophoneLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public MicrophoneLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}

	private void initPaints() {
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_calrevel_dark));

		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_calrevel));
		backgroundPaint.setStyle(Paint.Style.FILL);

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_calrevel_dark));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(DimenUtils.dpToPx(2));

		bubbles = new HashMap<>();
		bubbleColor = ContextCompat.getColor(getContext(), R.color.blue_calrevel_dark);
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Computed from the current level; for example, height 200 at level 25 gives a top of 150.
		levelRect = new RectF(0, getHeight() - (level/100f * getHeight()), getWidth(), getHeight());
		buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2, backgroundPaint);
		canvas.drawCircle(getWidth()/2, getHeight()/2, (getWidth()/2) * (level/100f), fillPaint);
		drawBubbles(canvas);
		// Recorded after the rings are drawn, so the next frame compares against this one.
		peakLevel = level;
		super.onDraw(canvas);
	}

	private void drawBubbles(final Canvas canvas) {

		long now = new Date().getTime();

		// A ring spawns when the previous level was above 10 and below 90, the level has fallen
		// more than 10 below it, and fewer than 4 rings exist. For example, 60 to 45 spawns a ring
		// at 60. Two spawns in the same millisecond share a key, so the later one replaces the
		// earlier.
		if (peakLevel > 10 && level < peakLevel - 10 && peakLevel < 90 && bubbles.size() < 4) {
			bubbles.put(now, peakLevel);
		}

		ArrayList<Long> inactive = new ArrayList<>();
		for (Long id : bubbles.keySet()) {

			// A ring grows one percent per 10ms and is dropped on reaching 100; one started at 60
			// lasts 400ms.
			long delta = (now - id)/decayInterval;
			int startLevel = bubbles.get(id);
			if (startLevel + delta >= 100) {
				inactive.add(id);
				continue;
			}
			int level = (int) (startLevel + delta - 1);

			// Alpha stays full up to level 50 and then falls linearly to 0 at 100. For example,
			// level 75 gives 255 − 127 = 128; values below 50 exceed 255 and are clamped.
			int decay = 255 - (int)(255f * ((level - 50)/50f));
			if (decay > 255) {
				decay = 255;
			}
			if (decay < 0) {
				decay = 0;
			}

			int color = ColorUtils.setAlphaComponent(bubbleColor, decay);

			// The shared stroke paint is recoloured for each ring before it is drawn.
			strokePaint.setColor(color);
			canvas.drawCircle(getWidth()/2, getHeight()/2, (level/100f)*(getWidth()/2), strokePaint);
		}

		// Removal happens after iteration, because removing keys while iterating keySet throws
		// ConcurrentModificationException.
		for (Long id : inactive) {
			bubbles.remove(id);
		}

		inactive.clear();
	}

	public void setLevel(int levelValue) {
		level = levelValue > 100 ? 100 : levelValue;
		// The scale uses the unclamped value: 100 gives 1.125 and 200 gives 1.25, even though
		// level stops at 100.
		final float scale = 1 + levelValue/800f;
		// The scale is set on the UI thread and postInvalidate is thread-safe, so this can be
		// called from threads other than the UI thread.
		post(new Runnable() {
			@Override
			public void run() {
				setScaleX(scale);
				setScaleY(scale);
			}
		});
		postInvalidate();
	}

	public int getLevel() {
		return level;
	}
}
