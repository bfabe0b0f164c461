/*
 * Draws tinted SVG instrument icons with coloured difficulty dots beneath them, on top of the
 * TextView text. onDraw uses the first source that is set: a score (its tracks, else its track
 * previews), then a track, then a facet value. A set score therefore hides the others even when it
 * has nothing to draw. setScore, setTrack and setDrawingColor call reload, which clears the text
 * when icons will be drawn and otherwise shows the score's chord previews. Parsed icons come from
 * a static cache keyed by colour and resource.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calrevel.R;
import com.calrevel.model.ChordPreview;
import com.calrevel.model.FacetValue;
import com.calrevel.model.InstrumentLevel;
import com.calrevel.model.InstrumentTrack;
import com.calrevel.model.Score;
import com.calrevel.model.Track;
import com.calrevel.utils.UIUtils;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class InstrumentIconView extends TextView {

    /**
     * Icons keyed by drawing colour and resource id. Shared by all instances and never evicted.
     */
    private static final HashMap<Long, SVG> svgCachedByColor = new HashMap<>();
    /**
     * Colours of the one, two and three dot indicators.
     */
    private static final int colorEasy = 0xFF007C00;
    private static final int colorMedium = 0xFFFFA500;
    private static final int colorHard = 0xFFCC2828;

    Paint easyPaint;
    Paint mediumPaint;
    Paint hardPaint;

    /**
     * Colour passed to the SVG parser; it is part of the cache key, so each colour parses its own
     * copy.
     */
    int drawingColor;
    int horizontalSpace;
    /**
     * Dot radius in pixels; the icon height is reduced by it and by indicatorSpace to leave room
     * below.
     */
    int difficultyIndicatorRadius;
    /**
     * Gap between an icon's bottom and its dots, also used in the spacing between dots; fixed at 3
     * dp.
     */
    int indicatorSpace;

    Score score;
    Track track;
    FacetValue facetValue;
    int facetLevel;
    boolean instrumentIsAlone;

    public InstrumentIconView(Context context) {
        this(context, null, 0);
    }

    public InstrumentIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InstrumentIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // canvas.drawPicture, used for every icon, is not supported on hardware-accelerated
        // canvases on older API levels, so this view renders in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.InstrumentIconView, 0, 0);

        try {
            // Attributes are read by position in R.styleable.InstrumentIconView: colour, icon gap,
            // then dot radius, falling back to black, 3 dp and 3 dp.
            drawingColor = Math.round(styledAttributes.getColor(
                    0,
                    Color.BLACK));
            horizontalSpace = Math.round(styledAttributes.getDimension(1, UIUtils.dipToPixel(context, 3)));
            difficultyIndicatorRadius = Math.round(styledAttributes.getDimension(2, UIUtils.dipToPixel(context, 3)));
        } finally {
            styledAttributes.recycle();
        }

        setDrawingCacheEnabled(false);

        initDifficultyPaints();

        indicatorSpace = UIUtils.dipToPixel(context, 3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Same tests as getRelevantInstrumentTracks, so the collection drawInstruments fetches is
        // never null here.
        if (score != null) {
            if (score.getTracks() != null && score.getTracks().size() > 0) {
                drawInstruments(canvas);
            } else if (score.getTrackPreviews() != null && score.getTrackPreviews().size() > 0) {
                drawInstruments(canvas);
            }
        } else if (track != null) {
            drawInstruments(canvas);
        } else if (facetValue != null) {
            drawFacetValue(canvas);
        }
    }

    /**
     * One icon for the facet value's instrument, with the dots of its level below.
     */
    private void drawFacetValue(Canvas canvas) {
        Picture picture = loadSvg(FacetValue.getInstrumentResIcon(facetValue.getTerm())).getPicture();
        // Example: height 48, padding 4 top and bottom, radius 3 and gap 3 give an icon 48 - 8 - 3
        // - 3 = 34 px tall; a 100 x 50 picture then becomes 68 px wide.
        float height = getHeight() - getPaddingBottom() - getPaddingTop() - difficultyIndicatorRadius - indicatorSpace;
        float width = height / picture.getHeight() * picture.getWidth();
        float left;
        // Centring uses the full width and ignores padding; right gravity aligns to the right
        // padding, and anything else aligns to the left padding.
        if (instrumentIsAlone) {
            left = (getWidth() - width) / 2;
        } else if ((getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            left = getWidth() - getPaddingRight() - width;
        } else {
            left = getPaddingLeft();
        }
        RectF rect = new RectF(left, getPaddingTop(), left + width, getPaddingTop() + height);
        canvas.drawPicture(picture, rect);
        switch (facetLevel) {
            case InstrumentLevel.LEVEL_BEGINNER:
                drawEasyIndicator(canvas, rect);
                break;
            case InstrumentLevel.LEVEL_INTERMEDIAIRE:
                drawMediumIndicator(canvas, rect);
                break;
            case InstrumentLevel.LEVEL_EXPERT:
                drawHardIndicator(canvas, rect);
                break;
        }
    }

    private void drawDifficulty(InstrumentTrack instrument, Canvas canvas, RectF rect) {
        // 1 = easy, 2 = medium, 3 = hard
        switch (instrument.getDifficulty()){
            case 1:
                drawEasyIndicator(canvas, rect);
            break;
            case 2:
                drawMediumIndicator(canvas, rect);
                break;
            case 3:
                drawHardIndicator(canvas, rect);
                break;
        }
    }

    private void drawEasyIndicator(Canvas canvas, RectF rect) {
        canvas.drawCircle((rect.centerX()),
                rect.bottom + difficultyIndicatorRadius + indicatorSpace,
                difficultyIndicatorRadius, easyPaint);
    }

    private void drawHardIndicator(Canvas canvas, RectF rect) {
        canvas.drawCircle((rect.centerX()),
                rect.bottom + difficultyIndicatorRadius + indicatorSpace,
                difficultyIndicatorRadius, hardPaint);
        // Side dots are offset by a radius plus the gap; with 3 px each, the centres are 6 px
        // apart.
        canvas.drawCircle((rect.centerX()) - difficultyIndicatorRadius - indicatorSpace,
                rect.bottom + difficultyIndicatorRadius + indicatorSpace,
                difficultyIndicatorRadius, hardPaint);
        canvas.drawCircle((rect.centerX()) + difficultyIndicatorRadius + indicatorSpace,
                rect.bottom + difficultyIndicatorRadius + indicatorSpace,
                difficultyIndicatorRadius, hardPaint);
    }

    private RectF drawInstrument(Canvas canvas, InstrumentTrack instrument, float offsetX) {
        SVG svg = loadSvg(FacetValue.getInstrumentResIcon(instrument.getInstrumentId()));
        return drawSvg(canvas, offsetX, getPaddingTop(),
                getHeight() - getPaddingBottom() - getPaddingTop() - difficultyIndicatorRadius - indicatorSpace,
                svg
        );
    }

    private void drawInstruments(Canvas canvas) {
        // Only LEFT and RIGHT lay out icons; with any other horizontal gravity, drawSvg returns
        // null for every icon and nothing is drawn.
        int horizontalGravity = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
        float offsetX = 0;
        if (horizontalGravity == Gravity.LEFT) {
            offsetX = getPaddingLeft();
        } else if (horizontalGravity == Gravity.RIGHT) {
            // Right gravity starts at the full width, not inside the right padding, and walks
            // leftwards.
            offsetX = getWidth();
        }

        Rect clip = canvas.getClipBounds();

        Collection<InstrumentTrack> instruments = getRelevantInstrumentTracks();
        canvas.save();
        // Shifts drawing by the clip's left edge, so positions count from the visible area's left
        // rather than the canvas origin; restore below undoes it.
        canvas.translate(clip.left, 0);
        for (InstrumentTrack instrument : instruments) {
            RectF rect = drawInstrument(canvas, instrument, offsetX);

            // An icon that did not fit leaves offsetX unchanged, so the next, possibly narrower,
            // icon is tried at the same position.
            if (rect != null) {
                drawDifficulty(instrument, canvas, rect);
                if (horizontalGravity == Gravity.LEFT) {
                    offsetX += rect.width() + horizontalSpace;
                } else if (horizontalGravity == Gravity.RIGHT) {
                    offsetX -= rect.width() + horizontalSpace;
                }
            }
        }
        canvas.restore();
    }

    private void drawMediumIndicator(Canvas canvas, RectF rect) {
        // The two dots straddle the centre by half a radius plus half the gap in integer division:
        // with 3 and 3 that is 1 + 1, so the centres sit 2 px either side.
        canvas.drawCircle((rect.centerX()) - difficultyIndicatorRadius / 2 - indicatorSpace / 2,
                rect.bottom + difficultyIndicatorRadius + indicatorSpace,
                difficultyIndicatorRadius, mediumPaint);
        canvas.drawCircle((rect.centerX()) + difficultyIndicatorRadius / 2 + indicatorSpace / 2,
                rect.bottom + difficultyIndicatorRadius + indicatorSpace,
                difficultyIndicatorRadius, mediumPaint);
    }

    private RectF drawSvg(Canvas canvas, float offsetX, float offsetY, float height, SVG svg) {
        int horizontalGravity = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
        Picture pictureToDraw = svg.getPicture();
        float width = pictureToDraw.getWidth();
        float scaleFactor = height / pictureToDraw.getHeight();

        width = scaleFactor * width;


        RectF rect;
        // Example: width 200, right gravity, 40 px icons and a 3 px gap draw at 160–200, then
        // 117–157, and so on while each next left edge stays right of the left padding.
        if ((horizontalGravity == Gravity.LEFT) && (offsetX + width < getWidth())) {

            rect = new RectF(offsetX, offsetY, offsetX + width, offsetY + height);
            canvas.drawPicture(pictureToDraw , rect);
        } else if ((horizontalGravity == Gravity.RIGHT) && (offsetX - width > getPaddingLeft())) {
            rect = new RectF(offsetX - width, offsetY, offsetX, offsetY + height);
            canvas.drawPicture(pictureToDraw, rect);
        } else {
            rect = null;
        }

        return rect;
    }

    private Collection<InstrumentTrack> getRelevantInstrumentTracks() {
        // Null when neither a score with tracks or previews nor a track is set; tracks win over
        // previews.
        Collection<InstrumentTrack> instruments = null;

        if (score != null) {
            if (score.getTracks() != null && score.getTracks().size() > 0) {
                instruments = new ArrayList<>(score.getTracks());
            } else if (score.getTrackPreviews() != null && score.getTrackPreviews().size() > 0) {
                instruments = new ArrayList<>(score.getTrackPreviews());
            }
        } else if (track != null) {
            instruments = new ArrayList<>();
            instruments.add(track);
        }

        return instruments;
    }

    private void initDifficultyPaints() {
        easyPaint = new Paint();
        easyPaint.setColor(colorEasy);
        easyPaint.setStyle(Paint.Style.FILL);
        easyPaint.setAntiAlias(true);

        mediumPaint = new Paint();
        mediumPaint.setColor(colorMedium);
        mediumPaint.setStyle(Paint.Style.FILL);
        mediumPaint.setAntiAlias(true);

        hardPaint = new Paint();
        hardPaint.setColor(colorHard);
        hardPaint.setStyle(Paint.Style.FILL);
        hardPaint.setAntiAlias(true);
    }

    private SVG loadSvg(int resId) {
        // Colour goes in the high 32 bits and the resource id in the low 32; the mask stops a
        // negative id from sign-extending over the colour bits.
        long key = ((long) drawingColor << 32) | (resId & 0xFFFFFFFFL);
        SVG svg = svgCachedByColor.get(key);
        if (svg == null) {
            // A miss parses the resource once with drawingColor and keeps the result for every
            // later view asking for the same pair.
            svg = SVGParser.getSVGFromResource(getResources(), resId, -1, drawingColor);
            svgCachedByColor.put(key, svg);
        }
        return svg;
    }

    public void drawChordPreviews() {
        // No null check on score; reload calls this only when score is set. A null preview list
        // leaves the text as it was.
        if (score.getChordsPreviews() != null) {
            StringBuilder builder = new StringBuilder();
            for (ChordPreview preview : score.getChordsPreviews()) {
                // Each preview keeps only the text before its first '=', followed by a space:
                // "Am=rest" and "G" give "Am G ".
                int equalityPos = preview.getPreview().indexOf("=");
                String value;
                if (equalityPos != -1) {
                    value = preview.getPreview().substring(0, equalityPos);
                } else {
                    value = preview.getPreview();
                }
                builder.append(value).append(" ");
            }
            setText(builder.toString());
        }
    }

    public void reload() {
        // Sacar chord preview si hay otra cosa
        if (score != null) {
            // Tracks or previews mean icons will be drawn, so chord text is cleared; with neither
            // score nor track, the text is left unchanged.
            if (score.getTrackPreviews() != null && score.getTrackPreviews().size() > 0) {
                setText(null);
            } else if (score.getTracks() != null && score.getTracks().size() > 0) {
                setText(null);
            } else {
                drawChordPreviews();
            }
        } else if (track != null) {
            setText(null);
        }
    }

    public void setDrawingColor(int drawingColor) {
        this.drawingColor = drawingColor;
        reload();
    }

    public void setScore(Score score) {
        // Compared by reference, so passing the same object after changing its contents does not
        // reload; call reload directly in that case.
        if (this.score != score) {
            this.score = score;
            reload();
        }
    }

    /**
     * Shows an instrument of the facet tree at a level from 1 to 3; other levels (-1 for none)
     * draw no dots.
     */
    public void setFacetValue(FacetValue facetValue, int level) {
        this.facetValue = facetValue;
        this.facetLevel = level;
        invalidate();
    }

    /**
     * An instrument alone is centred in the view instead of starting from its gravity side.
     */
    public void setInstrumentIsAlone(boolean instrumentIsAlone) {
        this.instrumentIsAlone = instrumentIsAlone;
        invalidate();
    }

    /**
     * Shows one instrument by its name (an instrument level's), centred and without level dots.
     */
    public void setInstrumentId(String instrumentId) {
        // Replaces any earlier facet value and level, and keeps later facet draws centred until
        // setInstrumentIsAlone changes it.
        this.facetValue = new FacetValue(null, instrumentId, false);
        this.facetLevel = InstrumentLevel.LEVEL_NEVER_TOUCH;
        this.instrumentIsAlone = true;
        invalidate();
    }

    public void setTrack(Track track) {
        if (this.track != track) {
            this.track = track;
            reload();
        }
    }
}
