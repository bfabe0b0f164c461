/*
 * Copies only the stroke width from oldPaint onto mPaint and leaves mPaint's other settings as
 * they were.
 */
package com.calrevel.utils;

import android.graphics.Paint;

public class PaintUtils {
    public static void exchangeContentPaint(Paint oldPaint, Paint mPaint) {
        mPaint.setStrokeWidth(oldPaint.getStrokeWidth());
    }
}
