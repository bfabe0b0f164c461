/*
 * Draws a chord diagram: a fretboard grid of strings and frets below a header band. Open and muted
 * marks go in the header band, filled markers with finger numbers go on fretted notes, and rounded
 * bars mark up to two barres. When the lowest fret is above 1, its number is printed beside the
 * first row. layoutFretboard derives every size from the view height; it runs from onSizeChanged,
 * and again from setChord once the view has a size, and onDraw reads those fields. All draw steps
 * share one linePaint, so each step sets its own style and stroke width before drawing.
 */
package com.calrevel.ui.score;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.calrevel.R;
import com.calrevel.model.Chord;
import com.calrevel.model.FingerBar;
import com.calrevel.utils.DimenUtils;

public class ChordView extends View {
    /**
     * Null until a chord is passed in; drawChord draws no marks while it or its diagram is null,
     * so only the grid appears.
     */
    Chord chord;

    float fretboardHeight, fretboardWidth;
    float headerHeight;
    float stringSpacing;
    float fretSpacing;
    float lineWidth;
    float nutThickness;
    /**
     * 0 selects a six-string layout and 1 a four-string layout; any other value falls back to six
     * strings.
     */
    int instrumentType = 0;
    /**
     * Radius of note markers and half the height of barre bars; the label text size is set to 1.3
     * times this value.
     */
    float markerRadius;
    Paint linePaint;
    Paint textPaint;
    Paint numberPaint;

    public ChordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public ChordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ChordView(Context context) {
        super(context);
        initPaints();
    }

    public ChordView(Context context, Chord chord) {
        this(context, chord, 0);
    }

    public ChordView(Context context, Chord chord, int instrumentType) {
        super(context);
        this.instrumentType = instrumentType;
        this.chord = chord;
        initPaints();
    }

    private void initPaints() {
        // Stroke width of strings and fret lines; the nut starts at 3 dp until setChord picks
        // either one line width or 4 dp.
        lineWidth = DimenUtils.dpToPx(getContext(), 2);
        nutThickness = DimenUtils.dpToPx(getContext(), 3);
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.blue_calrevel_dark));
        linePaint.setStrokeWidth(lineWidth);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);

        numberPaint = new Paint();
        numberPaint.setColor(getResources().getColor(R.color.blue_calrevel_dark));
    }

    /**
     * Takes effect only at the next layoutFretboard, because string spacing and marker radius are
     * computed there.
     */
    public void setInstrumentType(int instrumentType) {
        this.instrumentType = instrumentType;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size follows from the height alone, because the fretboard width is derived from
        // its height.
        layoutFretboard(h);
    }

    public void layoutFretboard(int h) {
        int paddedHeight = h - getPaddingTop() - getPaddingBottom();
        // Integer division: the header band is a fifth of the padded height, rounded down, and the
        // fretboard gets the rest. Example: a padded height of 503 px gives a 100 px header and a
        // 403 px fretboard, about 366 px wide.
        headerHeight = paddedHeight / 5;
        fretboardHeight = paddedHeight - headerHeight;
        fretboardWidth = fretboardHeight / 1.1f;
        // Each string is a rect lineWidth wide, with equal gaps between strings; the width left
        // after all strings is split over one fewer gaps than strings. Example: 366 px wide, 6
        // strings and 4 px lines give (366 - 24) / 5 = 68.4 px.
        stringSpacing = (fretboardWidth - getInstrumentStringNumber() * lineWidth) / (getInstrumentStringNumber() - 1);
        // Four fret cells share the height that remains after the nut and three line widths.
        fretSpacing = (fretboardHeight - 3 * lineWidth - nutThickness) / 4;
        // Type 1 has wider gaps, so a larger divisor keeps marker sizes close. In the example
        // above, 116.7 / 2.6 ≈ 44.9 px, against 68.4 / 1.7 ≈ 40.2 px for six strings.
        switch (instrumentType) {
            case 1:
                markerRadius = stringSpacing / 2.6f;
                break;
            default:
                markerRadius = stringSpacing / 1.7f;
        }

        // Text sizes follow the marker radius so finger digits fit inside markers and barres.
        textPaint.setTextSize(markerRadius * 1.3f);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setAntiAlias(true);

        numberPaint.setTextSize(markerRadius * 1.3f);
        numberPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        numberPaint.setAntiAlias(true);
    }

    public void setChord(Chord chord) {
        this.chord = chord;
        // The offset must be computed before getOffset is read on the next line.
        this.chord.computeOffset();
        // With a positive offset the nut is as thin as a fret line; otherwise it is 4 dp thick.
        nutThickness = this.chord.getOffset() > 0 ? lineWidth : DimenUtils.dpToPx(getContext(), 4);
        // fretSpacing depends on the nut thickness, so sizes are redone here; before the view is
        // measured, onSizeChanged does this instead.
        if(getWidth() > 0 && getHeight() > 0) layoutFretboard(getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float fretboardTop = getFretboardTop();
        float fretboardBottom = fretboardTop + fretboardHeight;
        // The fretboard is centred horizontally and starts below the top padding and the header
        // band.
        float fretboardLeft = getWidth() / 2f - fretboardWidth / 2f;
        float fretboardRight = getWidth() / 2f + fretboardWidth / 2f;

        // The grid is drawn first and the chord marks after it, so markers are painted over
        // strings and frets.
        drawNut(canvas, fretboardTop, fretboardLeft, fretboardRight);
        drawStrings(canvas, fretboardTop, fretboardBottom);
        drawChord(canvas);
    }

    private void drawChord(Canvas canvas) {
        if (this.chord == null) return;
        if (this.chord.getDiagram() == null) return;

        // One character per string, indexed left to right from string 0.
        String strings = this.chord.getFretString();
        FingerBar fingerBar = this.chord.getFirstFingerBar();
        // Barres are drawn before the loop, so they sit under any markers drawn later.
        if(fingerBar != null) drawBarre(canvas, fingerBar);
        FingerBar secondFingerBar = this.chord.getSecondFingerBar();
        if(secondFingerBar != null) drawBarre(canvas, secondFingerBar);

        // Each character picks a mark: 0 draws an open ring, x a muted cross and a double quote
        // nothing; any other character is a fret passed to toNoteNumber.
        for (int i = 0; i < strings.length(); i++) {
            String currentString = strings.substring(i, i + 1);
            switch (currentString) {
                case "0":
                    drawOpenString(canvas, i);
                    break;
                case "x":
                    drawMutedString(canvas, i);
                    break;
                case "\"":
                    break;
                default:
                    String finger = "";
                    // The finger label comes from getStringPart at the same index; without it the
                    // finger stays empty and no label is drawn.
                    String fingerStr = this.chord.getStringPart();
                    if (fingerStr != null) {
                        finger = fingerStr.substring(i, i + 1);
                    }
                    int note = Chord.toNoteNumber(currentString);

                    // notes played by a barre finger are already drawn by the barre
                    if(fingerBar != null) {
                        if(finger.equals(fingerBar.getFinger())) break;
                    }
                    if(secondFingerBar != null) {
                        if(finger.equals(secondFingerBar.getFinger())) break;
                    }

                    drawNote(canvas, i, note, finger);
                    break;
            }
        }

        // Notes are placed in rows relative to minFret; when it is above 1, it is printed to the
        // left of the first row.
        int minFret = chord.computeMinFret();
        if(minFret > 1) {
            // The number sits one string gap to the left of the fretboard's left edge, centred
            // vertically on the first fret cell.
            float centerX = getWidth() / 2f - fretboardWidth/ 2f - stringSpacing;
            float centerY = getFretboardTop() + nutThickness + fretSpacing / 2f;
            float fretNumberWidth = numberPaint.measureText(""+minFret, 0, (""+minFret).length());
            // Subtracting half the descent and half the (negative) ascent centres the glyph on centerY.
            // The two paints share size and typeface, so mixing them here gives the same offset.
            canvas.drawText(""+minFret, centerX - fretNumberWidth / 2f, centerY - textPaint.descent() / 2f - numberPaint.ascent() / 2f, numberPaint);
        }
    }

    private void drawNut(Canvas canvas, float fretboardTop, float fretboardLeft, float fretboardRight) {
        // The nut is a filled rect nutThickness tall; with the FILL style, the stroke width does
        // not change a drawRect.
        linePaint.setStrokeWidth(nutThickness);
        linePaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(fretboardLeft,
                fretboardTop,
                fretboardRight,
                fretboardTop + nutThickness, linePaint);
        // Each fret line starts one fretSpacing below the bottom of the previous one. Example with
        // a 4 px nut, 4 px lines and 90 px spacing: lines start 94, 188, 282 and 376 px below the
        // top.
        float currentTop = fretboardTop + (nutThickness + fretSpacing);

        linePaint.setStrokeWidth(lineWidth);
        for (int i = 1; i <= 4; i++) {
            canvas.drawRect(fretboardLeft,
                    currentTop,
                    fretboardRight,
                    currentTop + lineWidth, linePaint);
            currentTop += fretSpacing + lineWidth;
        }
    }

    private void drawStrings(Canvas canvas, float fretboardTop, float fretboardBottom) {
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.FILL);
        // Strings start at the fretboard's left edge and step by one gap plus one line width, so
        // the last string ends on the right edge.
        float stringLeft = getWidth() / 2f - fretboardWidth / 2f;
        for (int i = 0; i <= getInstrumentStringNumber() - 1; i++) {
            canvas.drawRect(stringLeft, fretboardTop, stringLeft + lineWidth, fretboardBottom, linePaint);
            stringLeft += stringSpacing + lineWidth;
        }
    }

    private void drawMutedString(Canvas canvas, int stringNum) {
        linePaint.setStrokeWidth(lineWidth);
        // The X is fretSpacing/2 tall and two thirds as wide, drawn as two crossing diagonals.
        float circleDiameter = fretSpacing / 2;
        linePaint.setStyle(Paint.Style.FILL);
        // Centre of string stringNum: its left edge plus half a line width; drawNote,
        // drawOpenString and drawBarre use the same step.
        float centerX = getWidth() / 2f - fretboardWidth / 2f + stringNum * (stringSpacing + lineWidth) + lineWidth / 2f;
        // The vertical midpoint between the view top and the fretboard top, where the X is centred.
        float centerY = getFretboardTop() / 2f;
        canvas.drawLine(centerX - circleDiameter / 3f,
                centerY - circleDiameter / 2f,
                centerX + circleDiameter / 3f,
                centerY + circleDiameter / 2f,
                linePaint);
        canvas.drawLine(centerX + circleDiameter / 3f,
                centerY - circleDiameter / 2f,
                centerX - circleDiameter / 3f,
                centerY + circleDiameter / 2f,
                linePaint);
    }

    private void drawBarre(Canvas canvas, FingerBar fingerBar) {
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);
        // Row of the barre relative to the lowest fret, as in drawNote; row 0 is the first cell
        // under the nut.
        int fretboardPosition = fingerBar.getFretboardPosition() - chord.computeMinFret();
        // Starts markerRadius to the left of the first barred string's centre, so the rounded end
        // covers it the way a marker would.
        float left = getWidth() / 2f - fretboardWidth / 2f + fingerBar.getBeginPosition() * (stringSpacing + lineWidth) + lineWidth / 2f - markerRadius;
        float top = getFretboardTop() + fretboardPosition  * (fretSpacing + lineWidth) + nutThickness + fretSpacing / 2f;
        // The width grows by one string step for each string counted in getChordNumber; the height
        // is two marker radii, centred on the row.
        RectF rect = new RectF(left, top - markerRadius, left + fingerBar.getChordNumber() * (stringSpacing + lineWidth), top + markerRadius);
        canvas.drawRoundRect(rect, markerRadius, markerRadius, linePaint);
        // The finger label is centred in the bar; subtracting half the descent and half the ascent
        // puts the middle of the text on the centre line.
        float fingerTextWidth = textPaint.measureText(fingerBar.getFinger(), 0, fingerBar.getFinger().length());
        canvas.drawText(fingerBar.getFinger(), rect.centerX() - fingerTextWidth / 2f, rect.centerY() - textPaint.descent() / 2f - textPaint.ascent() / 2f, textPaint);
    }

    private void drawOpenString(Canvas canvas, int stringNum) {
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        // A hollow ring of radius fretSpacing/4, centred in the header band like the muted X.
        float circleDiameter = fretSpacing / 2;
        canvas.drawCircle(getWidth() / 2f - fretboardWidth / 2f + stringNum * (stringSpacing + lineWidth) + lineWidth / 2f,
                getFretboardTop() / 2f, circleDiameter / 2f, linePaint);
    }

    private void drawNote(Canvas canvas, int stringNum, int fretNumber, String finger) {
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);
        // Converts the absolute fret to a row. Example: fret 5 with minFret 3 gives row 2, centred
        // at top + nut + 2 × (fretSpacing + lineWidth) + half a cell.
        fretNumber = fretNumber - chord.computeMinFret();
        float centerX = getWidth() / 2f - fretboardWidth / 2f + stringNum * (stringSpacing + lineWidth) + lineWidth / 2f;
        float centerY = getFretboardTop() + fretNumber  * (fretSpacing + lineWidth) + nutThickness + fretSpacing / 2f;
        canvas.drawCircle(centerX, centerY, markerRadius, linePaint);
        // Only a label from 1 to 5 is drawn; an empty or non-numeric finger leaves a plain marker,
        // and isDigitsOnly runs first so parseInt only sees digits.
        if (finger != null && !finger.isEmpty() && TextUtils.isDigitsOnly(finger) && Integer.parseInt(finger) <= 5 && Integer.parseInt(finger) > 0) {
            float fingerTextWidth = textPaint.measureText(finger, 0, finger.length());
            canvas.drawText(finger, centerX - fingerTextWidth / 2f, centerY - textPaint.descent() / 2f - textPaint.ascent() / 2f, textPaint);
        }
    }

    public float getFretboardTop() {
        // Top of the grid, where the nut is drawn; open and muted marks are centred at half this
        // value.
        return getPaddingTop() + headerHeight;
    }

    private int getInstrumentStringNumber() {
        // Type 1 has four strings; every other value has six.
        int stringNum = 6;
        switch (instrumentType) {
            case 1:
                stringNum = 4;
                break;
        }
        return stringNum;
    }
}
