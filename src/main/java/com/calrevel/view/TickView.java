/*
 * A view that draws one translucent rectangle on the draw after drawTick and then forgets it. Any
 * later redraw with no new drawTick call leaves the view blank. onMeasure takes its full size from
 * the parent specs.
 */
package com.calrevel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TickView extends View{
	
	private float mX = 0,mY = 0,mH = 0,mW = 0;
	public boolean willDraw = false;
	Paint mPaint;
	
	public TickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		// The first byte of this #AARRGGBB colour is alpha, so the fill is translucent.
		mPaint.setColor(Color.parseColor("#8804749c"));
	}
	
	public void drawTick(float x, float y, float w, float h){
		mX = x;
		mY = y;
		mH = h;
		mW = w;
		willDraw = true;
		invalidate();
		requestLayout();
	}
	
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(willDraw){
        	// The rectangle is given by its corners, so drawTick(10, 20, 30, 40) fills from (10,
        	// 20) to (40, 60).
        	canvas.drawRect(mX,mY,mX + mW,mY + mH,mPaint);
        	willDraw = false;
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure mode is ignored, so under UNSPECIFIED the size taken can be 0.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(parentWidth, parentHeight);
    }

}
