/*
 * Builds the progress bar's indeterminate SpinnerDrawable from CircularProgressBar styled
 * attributes, falling back to resource defaults for any attribute that is not set. In the layout
 * editor it uses a builder with no settings instead.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.calrevel.R;
import com.calrevel.ui.drawable.SpinnerDrawable;

/**
 * A view which displays progress in the shape of a circle or partial circle.
 */
public class JellyProgressBar extends ProgressBar {

	/**
	 * Create a new instance of {@link JellyProgressBar} with the given context.
	 *
	 * @param context The application environment.
	 */
	public JellyProgressBar(Context context) {
		this(context, null);
	}

	public JellyProgressBar(Context context, AttributeSet attrs) {
		// Uses the platform progressBarStyle as the default style attribute, so theme styling
		// applies.
		this(context, attrs, android.R.attr.progressBarStyle);
	}

	public JellyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (isInEditMode()) {
			setIndeterminateDrawable(new SpinnerDrawable.Builder(context).build());
		}
		else {
			// Retrieve styled attributes
			Resources res = context.getResources();
			// The following reads use numeric indexes into this styleable, so they must match the
			// declared attribute order.
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyleAttr, 0);

			int color = a.getColor(1, res.getColor(R.color.cpb_default_color));

			float strokeWidth = a.getDimension(3, res.getDimension(R.dimen.cpb_default_stroke_width));
			float sweepSpeed = a.getFloat(6, Float
							.parseFloat(res.getString(R.string.cpb_default_sweep_speed)));
			float rotationSpeed = a.getFloat(7, Float
							.parseFloat(res.getString(R.string.cpb_default_rotation_speed)));
			int colorsId = a.getResourceId(2, 0);
			int minSweepAngle = a.getInteger(4, res
							.getInteger(R.integer.cpb_default_min_sweep_angle));
			int maxSweepAngle = a.getInteger(5, res
							.getInteger(R.integer.cpb_default_max_sweep_angle));

			// Recycled only after every read, since a TypedArray must not be used after recycle.
			a.recycle();

			int[] colors = null;
			// A resource id of 0 means no color array was supplied.
			if (colorsId != 0) {
				colors = res.getIntArray(colorsId);
			}

			// Build the indeterminate drawable from the attributes
			SpinnerDrawable.Builder builder = new SpinnerDrawable.Builder(context)
							.sweepSpeed(sweepSpeed)
							.rotationSpeed(rotationSpeed)
							.strokeWidth(strokeWidth)
							.minSweepAngle(minSweepAngle)
							.maxSweepAngle(maxSweepAngle);

			// A non-empty color array takes precedence over the single color.
			if (colors != null && colors.length > 0) {
				builder.colors(colors);
			}
			else {
				builder.color(color);
			}
			setIndeterminateDrawable(builder.build());
		}
	}

}
