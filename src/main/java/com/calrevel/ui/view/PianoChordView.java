/*
 * Draws a piano keyboard and highlights the keys of a chord. setChord takes the chord's key
 * indexes and redraws. onDraw fills the background, paints highlighted white keys, and draws
 * keyCount octaves of white-key separators and black keys. It then paints highlighted black keys
 * with a white outline on top. Key width is one fourteenth of the view width, set in
 * onSizeChanged, and note indexes count semitones from C at the left edge, with 12 starting the
 * second octave.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.calrevel.model.Chord;

public class PianoChordView extends View {

    float keyWidth;
    float lineWidth;

    Paint blackKeyPaint;
    Paint whiteKeyPaint;
    Paint highlightPaint;
    Paint outlinePaint;

    int keyCount = 4;
    int highlightColor = 0xFF00A4FD;

    Integer[] notes;
    private Chord chord;

    public PianoChordView(Context context) {
        super(context);
        initPaints();
    }

    public PianoChordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PianoChordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        blackKeyPaint = new Paint();
        blackKeyPaint.setColor(Color.BLACK);

        whiteKeyPaint = new Paint();
        whiteKeyPaint.setColor(Color.LTGRAY);

        highlightPaint = new Paint();
        highlightPaint.setColor(highlightColor);

        outlinePaint = new Paint();
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(1 * Resources.getSystem().getDisplayMetrics().density);
    }

    private void initSizes() {
        lineWidth = 1 * Resources.getSystem().getDisplayMetrics().density;
        // For example, a 700 px wide view gives 50 px white keys.
        keyWidth = (getWidth()) / 14f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        float offset = 0;
        drawHighlights(canvas);
        for (int k = 0; k < this.keyCount; k++) {
            offset = drawWhiteKeys(canvas, offset);
        }
        drawBlackKeys(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initSizes();
    }

    private float drawWhiteKeys(Canvas canvas, float offset) {
        // Draws eight gray lines, each lineWidth wide, at the white-key boundaries of one octave
        // over the white background; the next octave is shifted by the returned offset.
        for (int i = 0; i <= 7; i++) {
            final float boundaryX = keyWidth * i + offset;
            canvas.drawRect(
                    boundaryX - lineWidth / 2f,
                    0,
                    offset + (keyWidth * i + lineWidth / 2f),
                    getMeasuredHeight(), whiteKeyPaint);
        }
        for (int i = 1; i <= 7; i++) {
            //No black key between E and F, nor after B
            if (i == 3 || i == 7) {
                continue;
            }
            // Each black key is two thirds of a key width wide, centered on the boundary between
            // white keys i-1 and i, and two thirds of the height tall.
            final float left = keyWidth * i + offset - keyWidth / 3f;
            final float boundaryX = keyWidth * i + offset;
            canvas.drawRect(
                    left,
                    0,
                    boundaryX + keyWidth / 3f,
                    getMeasuredHeight() * 0.66f,
                    blackKeyPaint);
        }
        return keyWidth * 7 + offset;
    }

    public boolean isBlackKey(int note) {
        // Gives the semitone position within an octave, counted from C; for example, note 13 gives
        // 1, which is a black key.
        final int semitone = note % 12;
        return semitone == 1 || semitone == 3 || semitone == 6 || semitone == 8 || semitone == 10;
    }

    public boolean isWhiteKey(int note) {
        return !isBlackKey(note);
    }

    private void drawHighlights(Canvas canvas) {
        if (notes != null) {
            for (int j = 0; j < notes.length; j++) {
                int note = notes[j];
                if (isWhiteKey(note)) {
                    // Converts a white semitone to its white-key position: 0→0, 2→1, 4→2, 5→3,
                    // 7→4, 9→5, 11→6. From note 12 the extra 1 covers the octave, so 12 gives
                    // 6+1=7 and 17 gives 9+1=10.
                    int whiteKeyIndex = (int) Math.ceil(note / 2d);
                    if (note > 11) {
                        whiteKeyIndex += 1;
                    }
                    canvas.drawRect(
                            keyWidth * whiteKeyIndex + lineWidth / 2f,
                            0,
                            keyWidth * whiteKeyIndex + keyWidth - lineWidth / 2f,
                            getMeasuredHeight(),
                            highlightPaint);
                }
            }
        }
    }

    private void drawBlackKeys(Canvas canvas) {
        if (this.notes != null) {
            for (int j = 0; j < notes.length; j++) {
                int note = notes[j];
                if (isBlackKey(note)) {
                    // Finds the white-key boundary the black key is centered on: 1→1, 3→2, 6→4,
                    // 8→5, 10→6. From 12 one more is added, so 13 gives 7+1=8.
                    int boundaryIndex = note / 2 + 1;
                    if (note > 11) {
                        boundaryIndex += 1;
                    }
                    canvas.drawRect(
                            keyWidth * boundaryIndex - keyWidth / 3f,
                            0,
                            keyWidth * boundaryIndex + keyWidth / 3f,
                            getMeasuredHeight() * 0.66f,
                            highlightPaint);

                    // The outline starts one dp above the top, so its upper edge falls outside the
                    // view and only the sides and bottom show.
                    canvas.drawRect(
                            keyWidth * boundaryIndex - keyWidth / 3f,
                            -1 * Resources.getSystem().getDisplayMetrics().density,
                            keyWidth * boundaryIndex + keyWidth / 3f,
                            getMeasuredHeight() * 0.66f,
                            outlinePaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setChord(Chord chord) {
        this.chord = chord;
        this.notes = chord.getPianoKeyIndexes();
        invalidate();
    }
}
