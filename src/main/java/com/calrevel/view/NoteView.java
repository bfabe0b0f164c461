/*
 * A view that keeps a transparent ARGB bitmap the size of the view, which a listener fills with
 * notes only when mustDrawNote is set. Every onDraw copies the cached bitmap to the canvas, so
 * ordinary repaints show the last notes without asking the listener again. A resize gives a fresh
 * bitmap and raises the flag so the notes are painted at the new size. Setting the flag does not
 * invalidate the view, so the caller must still trigger a redraw.
 */
package com.calrevel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class NoteView extends View {

	public interface NoteViewListener {
		void readyToDrawNotes(Object bitmap);
	}

	public boolean mustDrawNote = false;
	Paint textPaint;
	long startTime;
	String fpsString = "";
	int frames = 0;
	float fps = 0;

	NoteViewListener mNoteViewListener = null;
	Bitmap skiaBitmap;

	public NoteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void drawFps(Canvas c) {

		frames++;
		long now = System.currentTimeMillis();
		long deltaT = now - startTime;
		if (deltaT > 1000)
		{
			fps = frames / (deltaT / (float) 1000);
			fpsString = "fps: " + fps;
			startTime = now;
			frames = 0;
		}

		c.drawText(fpsString, 50, 50, textPaint);
	}

	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);

		// One-shot draw: the flag is cleared once the listener has painted, so a later repaint of
		// the notes needs setMustDrawNote(true) again.
		if (mustDrawNote && null != mNoteViewListener && null != skiaBitmap) {
			// The bitmap is wiped to transparent first so that old notes do not remain and
			// unpainted pixels stay see-through when copied.
			skiaBitmap.eraseColor(Color.TRANSPARENT);

			mNoteViewListener.readyToDrawNotes(skiaBitmap);
			mustDrawNote = false;
		}
		// This runs even when the flag is clear, so the cached notes survive every redraw.
		if (null != skiaBitmap) {
			c.drawBitmap(skiaBitmap, 0, 0, null);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		Log.e("onSizeChanged", "noteview w " + w + " h " + h);
		if (w > 0 && h > 0) {
			skiaBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			// The new bitmap is blank, so raising the flag makes the next onDraw have the listener
			// repaint it.
			mustDrawNote = true;
		}
	}

	public void setMustDrawNote(boolean mustDrawNote) {
		// Only the flag changes here, and nothing is redrawn until something else invalidates the
		// view.
		this.mustDrawNote = mustDrawNote;
	}

	public void setNoteViewListener(NoteViewListener mNoteViewListener) {
		this.mNoteViewListener = mNoteViewListener;
	}

}
