/*
 * Draws the logo as an animated outline followed by a fill. start sets state 1 and begins a frame
 * loop, and onSizeChanged builds one scaled path per logo string. Each frame traces every path
 * over 2000 ms as a faint stroke with a bright head, then fades in a solid fill until 3500 ms.
 * After that it sets state 3 and stops requesting frames.
 */
package com.calrevel.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.text.ParseException;

public class AnimatedCalrevelLogoView extends View {

    private static final int translucentWhite = Color.argb(50, 255, 255, 255);
    /**
     * Coordinate space of the path data; scaleX maps x distances by viewWidth / 1100, so a
     * 550-pixel-wide view halves them.
     */
    private static final PointF logoSize = new PointF(1100, 267);
    private static final Interpolator interpolator = new DecelerateInterpolator();


    private Paint paint;
    private float dashGap;

    private int viewWidth, viewHeight;
    private Segment[] segments;
    private long startTime;

    /**
     * 0 idle, 1 tracing, 2 fill fading in, 3 finished; changed only through setState.
     */
    private int state = 0;

    private StateListener stateListener;


    public interface  StateListener {
        void onStateChanged(int newState);
    }

    public AnimatedCalrevelLogoView(Context context) {
        super(context);
        initPaint();
    }

    public AnimatedCalrevelLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public AnimatedCalrevelLogoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }


    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // 16 dp in pixels: the length of the bright head drawn at the tip of each trace.
        dashGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void start() {
        // Times count from here; postInvalidateOnAnimation needs API 16.
        startTime = System.currentTimeMillis();
        setState(1);
        postInvalidateOnAnimation();
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        createSegments();
    }

    @SuppressLint("LongLogTag")
    private void createSegments() {
        SvgPathParser parser = new SvgPathParser() {
            @Override
            protected float scaleX(float distance) {
                return viewWidth * distance / logoSize.x;
            }

            @Override
            protected float scaleY(float distance) {
                return viewHeight * distance / logoSize.y;
            }
        };

        // One segment per path string; a string that fails to parse becomes an empty path of
        // length 0, so drawing goes on.
        segments = new Segment[LogoPaths.paths.length];
        for (int i = 0; i < LogoPaths.paths.length; i++) {
            segments[i] = new Segment();

            try {
                segments[i].path = parser.parse(LogoPaths.paths[i]);
            } catch (ParseException e) {
                segments[i].path = new Path();
            }

            // Length is the longest contour, measured as closed; the dash intervals use it as the
            // full trace length.
            PathMeasure pathMeasure = new PathMeasure(segments[i].path, true);
            do {
                segments[i].length = Math.max(segments[i].length, pathMeasure.getLength());
            } while (pathMeasure.nextContour());

            segments[i].paint = new Paint();
            segments[i].paint.setStyle(Paint.Style.STROKE);
            segments[i].paint.setAntiAlias(true);
            segments[i].paint.setColor(Color.WHITE);
            segments[i].paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Before start, or before the view has a size, there is nothing to draw.
        if (state == 0 || segments == null) return;



        final long t = System.currentTimeMillis() - startTime;

        for (int i = 0; i < segments.length; i++) {
            // Progress is t / 2000 kept within 0 and 1; at t 1000 it is 0.5, which the decelerate
            // interpolator turns into 0.75, so offset is three quarters of the length.
            float progress = MathUtils.clamp(0, 1,
                    (t - i * 0 * 1f / segments.length) * 1f / 2000);

            float offset = segments[i].length * interpolator.getInterpolation(progress);
            segments[i].paint.setColor(translucentWhite);
            // A dash of offset followed by a gap of the full length: the first offset pixels of
            // the path show faintly.
            segments[i].paint.setPathEffect(new DashPathEffect(new float[]{offset, segments[i].length}, 0));
            canvas.drawPath(segments[i].path, segments[i].paint);

            segments[i].paint.setColor(Color.WHITE);
            // A zero dash, a gap of offset, a dash of dashGap, then a long gap: this draws only a
            // short bright stretch starting where the faint part ends; at progress 0 it has no
            // length.
            segments[i].paint.setPathEffect(new DashPathEffect(new float[]{0, offset, progress > 0 ? dashGap : 0, segments[i].length}, 0));
            canvas.drawPath(segments[i].path, segments[i].paint);

        }

        // Fill alpha is (t - 2000) / 1500 within 0 and 1, so t 2750 gives 0.5 and alpha 127.
        if (t > 2000) {
            if (state < 2){
                setState(2);
            }
            float alpha = MathUtils.clamp(0, 1, (t - 2000) * 1f / 1500);
            paint.setARGB((int) (alpha * 255), 255, 255, 255);
            for (Segment segment : segments) {
                canvas.drawPath(segment.path, paint);
            }
        }

        // Frames stop once 3500 ms have passed; setState ignores repeats, so the listener hears 3
        // only once.
        if (t < 3500) {
            // keep at it
            postInvalidateOnAnimation();
        } else {
            setState(3);
        }
    }

    private void setState(final int newState) {
        if (state == newState) {
            return;
        }
        this.state = newState;
        if (stateListener != null) {
            stateListener.onStateChanged(newState);
        }
    }

    public void setOnStateChangeListener(StateListener listener) {
        this.stateListener = listener;
    }

    private static class Segment {
        float length;
        Path path;
        Paint paint;
    }
}
