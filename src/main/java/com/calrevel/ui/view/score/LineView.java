/*
 * One row of a score: a TextureView that something else paints and a TickView overlay for the
 * current tick. When the surface appears or resizes, or the row's position changes, the row posts
 * a DrawLineEvent carrying itself and its position on the bus; getSkiaBitmap, lockCanvas and
 * unlockCanvasAndPost give the handler access to the surface. While attached it also receives each
 * TickEvent and shows the tick only when the event's position equals its own.
 */
package com.calrevel.ui.view.score;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.calrevel.bus.BusProvider;
import com.calrevel.bus.event.DrawLineEvent;
import com.calrevel.bus.event.TickEvent;
import com.calrevel.view.TickView;
import com.squareup.otto.Subscribe;

public class LineView extends RelativeLayout implements TextureView.SurfaceTextureListener {

    TextureView lineTextureView;
    TickView playerScoreView;
    Bitmap skiaBitmap;
    /**
     * Position from the most recent TickEvent, kept so refreshTickView can tell whether this row
     * holds the tick.
     */
    int tickPosition;
    int position;
    private int lineHeight;

    public LineView(Context context) {
        super(context);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void drawLine() {
        // The texture view is bound only in onFinishInflate, so a setPosition made earlier posts
        // nothing.
        if (lineTextureView != null) {
            BusProvider.getInstance().post(new DrawLineEvent(position, this));
        }

    }

    public int getLineHeight() {
        return lineHeight;
    }

    public int getPosition() {
        return position;
    }

    public Bitmap getSkiaBitmap() {
        return skiaBitmap;
    }

    public Canvas lockCanvas() {
        return lineTextureView != null ? lineTextureView.lockCanvas() : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        lineTextureView.setSurfaceTextureListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly lineHeight whatever the parent asks; while lineHeight is
        // still 0 the row measures zero pixels tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(lineHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The bitmap matches the surface size in pixels; a resize replaces it in
        // onSurfaceTextureSizeChanged, and the line is redrawn each time.
        skiaBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawLine();
    }

    /**
     * Returning true tells TextureView to release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        skiaBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawLine();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Subscribe
    public void onTickMustBeInvalidate(TickEvent tick) {
        tickPosition = tick.getPosition();
        // Rows other than the tick's clear willDraw and invalidate, so a tick that moved to
        // another row disappears from this one.
        if (position == tickPosition) {
            playerScoreView.willDraw = true;
            playerScoreView.drawTick(tick.getX(), tick.getY(), tick.getW(), tick.getH());
        } else {
            playerScoreView.willDraw = false;
            playerScoreView.invalidate();
        }

    }

    public void refreshTickView(int position) {
        // Sets willDraw only when this row holds the latest tick; otherwise it just invalidates
        // and leaves willDraw as it was.
        if (position == tickPosition) {
            playerScoreView.willDraw = true;
        }
        playerScoreView.invalidate();
    }

    public void setLineHeight(int lineHeight) {
        // The first non-zero height is stored without a relayout; later values relayout only when
        // different, e.g. 0 to 120 just stores, 120 to 150 relayouts, 150 to 150 does nothing.
        if (this.lineHeight != 0) {
            if (this.lineHeight != lineHeight) {
                this.lineHeight = lineHeight;
                requestLayout();
            }
        }
        this.lineHeight = lineHeight;
    }

    public void setPosition(int position) {
        this.position = position;
        drawLine();
    }

    public void unlockCanvasAndPost(Canvas canvas) {
        if (lineTextureView != null) {
            lineTextureView.unlockCanvasAndPost(canvas);
        }
    }
}
