/*
 * A view that hands a listener an offscreen ARGB bitmap sized to the view and then copies that
 * bitmap onto the canvas at its top-left corner. onSizeChanged creates the bitmap. Until then, or
 * while no listener is set, onDraw draws nothing. Each draw passes the stored instrument type so
 * the listener knows what to paint. Setting the type to 0 instead asks the listener to get ready
 * to remove the instrument.
 */
package com.calrevel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class InstrumentView extends View{
	
	public interface InstrumentViewListener {
		void drawInstrument(Bitmap skiaBitmap, int instrumentType);
		
		void readyToRemoveInstru();
	}
	
	InstrumentViewListener mInstrumentViewListener=null;
	private int instrumentType=0;
	Bitmap skiaBitmap;
	
	public InstrumentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getInstrumentType() {
		return instrumentType;
	}

	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);
		    
	    // The ratio is used only in the log line below.
	    float ratio=(float) c.getWidth()/c.getHeight();
	    
		if (null!=mInstrumentViewListener && null!=skiaBitmap){
			Log.d("InstrumentView.java", "onDraw()  width "+c.getWidth()+" height "+c.getHeight()+" ratio "+ratio);
			// The listener paints into the same bitmap on every draw, so anything it leaves
			// untouched keeps its earlier pixels.
			mInstrumentViewListener.drawInstrument(skiaBitmap,instrumentType);
			c.drawBitmap(skiaBitmap, 0, 0, null);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
			Log.e("InstrumentView", "w "+w+" h "+h+" oldW "+oldW+" old h "+oldH);
		    // The zero-size check matters because Bitmap.createBitmap throws for a width or height
		    // of 0. On each real resize the old bitmap is replaced by a blank one.
		    if (w>0 && h>0)
		    	 skiaBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		
	}
	
	public void setInstrumentType(int instrumentType) {
		this.instrumentType = instrumentType;
		// The listener is called here with no null check, so it must be set before the type is set
		// to 0.
		if (0==instrumentType){
			mInstrumentViewListener.readyToRemoveInstru();
		}
	}
	
	public void setInstrumentViewListener(InstrumentViewListener mInstrumentViewListener) {
		this.mInstrumentViewListener = mInstrumentViewListener;
	}
	

}
