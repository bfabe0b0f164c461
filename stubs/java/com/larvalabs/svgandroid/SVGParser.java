package com.larvalabs.svgandroid;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Stand-in for svg-android's SVGParser (com.larvalabs.svgandroid), not the real library, which no
 * registry serves. It reads the plain shapes of an SVG document (circle, ellipse, rect, line,
 * polyline, polygon inside svg and g) with their fill, stroke and stroke-width, and records them
 * into a Picture of the document's width and height, scaled from its viewBox. Colours are #rgb,
 * #rrggbb or colour names; paths, transforms, opacity, gradients and CSS are not read.
 */
public class SVGParser {

	/**
	 * Reads a raw resource. A fill or stroke of searchColor (opaque ARGB) is drawn in replaceColor.
	 */
	public static SVG getSVGFromResource(Resources resources, int resId, int searchColor, int replaceColor) {
		InputStream in = resources.openRawResource(resId);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			return new SVG(parse(parser, searchColor, replaceColor));
		} catch (Exception e) {
			throw new RuntimeException("SVG resource " + resId + " can't be read", e);
		} finally {
			try {
				in.close();
			} catch (Exception e) {
				// nothing more to read
			}
		}
	}

	private static Picture parse(XmlPullParser parser, int searchColor, int replaceColor) throws Exception {
		Picture picture = new Picture();
		Canvas canvas = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			String tag = parser.getName();
			if (tag.equals("svg")) {
				float[] viewBox = numbers(parser.getAttributeValue(null, "viewBox"));
				float width = number(parser.getAttributeValue(null, "width"), viewBox.length == 4 ? viewBox[2] : 100);
				float height = number(parser.getAttributeValue(null, "height"), viewBox.length == 4 ? viewBox[3] : 100);
				canvas = picture.beginRecording(Math.round(width), Math.round(height));
				if (viewBox.length == 4) {
					canvas.scale(width / viewBox[2], height / viewBox[3]);
					canvas.translate(-viewBox[0], -viewBox[1]);
				}
			} else if (canvas != null) {
				drawShape(canvas, parser, tag, searchColor, replaceColor);
			}
		}
		if (canvas == null) {
			throw new IllegalArgumentException("no svg element");
		}
		picture.endRecording();
		return picture;
	}

	private static void drawShape(Canvas canvas, XmlPullParser parser, String tag, int searchColor, int replaceColor) {
		// SVG draws a shape filled black when no fill is given, and unstroked.
		Paint fill = paint(parser.getAttributeValue(null, "fill"), "#000000", Paint.Style.FILL, searchColor, replaceColor);
		Paint stroke = paint(parser.getAttributeValue(null, "stroke"), "none", Paint.Style.STROKE, searchColor, replaceColor);
		if (stroke != null) {
			stroke.setStrokeWidth(number(parser.getAttributeValue(null, "stroke-width"), 1));
		}
		for (Paint paint : new Paint[] {fill, stroke}) {
			if (paint == null) {
				continue;
			}
			switch (tag) {
				case "circle": {
					float r = attr(parser, "r");
					canvas.drawCircle(attr(parser, "cx"), attr(parser, "cy"), r, paint);
					break;
				}
				case "ellipse": {
					float cx = attr(parser, "cx"), cy = attr(parser, "cy"), rx = attr(parser, "rx"), ry = attr(parser, "ry");
					canvas.drawOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), paint);
					break;
				}
				case "rect": {
					float x = attr(parser, "x"), y = attr(parser, "y");
					RectF rect = new RectF(x, y, x + attr(parser, "width"), y + attr(parser, "height"));
					canvas.drawRoundRect(rect, attr(parser, "rx"), attr(parser, "ry"), paint);
					break;
				}
				case "line":
					if (paint == stroke) {
						canvas.drawLine(attr(parser, "x1"), attr(parser, "y1"), attr(parser, "x2"), attr(parser, "y2"), paint);
					}
					break;
				case "polyline":
				case "polygon": {
					float[] points = numbers(parser.getAttributeValue(null, "points"));
					android.graphics.Path path = new android.graphics.Path();
					for (int i = 0; i + 1 < points.length; i += 2) {
						if (i == 0) {
							path.moveTo(points[i], points[i + 1]);
						} else {
							path.lineTo(points[i], points[i + 1]);
						}
					}
					if (tag.equals("polygon")) {
						path.close();
					}
					canvas.drawPath(path, paint);
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * Null for "none"; value falls back to def when the attribute is absent.
	 */
	private static Paint paint(String value, String def, Paint.Style style, int searchColor, int replaceColor) {
		if (value == null) {
			value = def;
		}
		if (value.equals("none")) {
			return null;
		}
		if (value.matches("#[0-9a-fA-F]{3}")) {
			value = "#" + value.charAt(1) + value.charAt(1) + value.charAt(2) + value.charAt(2) + value.charAt(3) + value.charAt(3);
		}
		int color = Color.parseColor(value) | 0xFF000000;
		if (color == searchColor) {
			color = replaceColor;
		}
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(style);
		paint.setColor(color);
		return paint;
	}

	private static float attr(XmlPullParser parser, String name) {
		return number(parser.getAttributeValue(null, name), 0);
	}

	/**
	 * Reads a length such as "48", "48px" or "2.5"; def when absent.
	 */
	private static float number(String value, float def) {
		if (value == null || value.trim().isEmpty()) {
			return def;
		}
		return Float.parseFloat(value.trim().replaceAll("(px|pt)$", ""));
	}

	private static float[] numbers(String value) {
		if (value == null || value.trim().isEmpty()) {
			return new float[0];
		}
		String[] parts = value.trim().split("[\\s,]+");
		float[] numbers = new float[parts.length];
		for (int i = 0; i < parts.length; i++) {
			numbers[i] = Float.parseFloat(parts[i]);
		}
		return numbers;
	}
}
