/*
 * Walks the string once with a shared cursor. parse takes either a new command letter or the
 * coordinates for a repeat of the last command, reads the numbers that command needs through
 * number, updates the current point and the last control point, and calls the matching Path method
 * with scaled values. Relative offsets are added before scaling, so a subclass's scaleX and scaleY
 * see only absolute path units. Malformed data throws ParseException carrying the offset where
 * reading stopped.
 */
package com.calrevel.utils;

import android.graphics.Path;

import java.text.ParseException;

/**
 * Reads SVG path data (the "d" attribute: M, L, H, V, C, S, Q, T, Z, absolute or relative) into a
 * Path. Coordinates go through scaleX and scaleY on their way into the Path, so the path can be
 * fitted to a view. Arcs (A) are not read.
 */
public abstract class SvgPathParser {

    /**
     * The data and the read offset are shared by parse, skipSeparators and number, and reset at
     * each parse, so one instance must not parse two strings at the same time.
     */
    private String data;
    private int position;

    protected abstract float scaleX(float distance);

    protected abstract float scaleY(float distance);

    public Path parse(String pathData) throws ParseException {
        data = pathData;
        position = 0;
        Path path = new Path();
        // Current point, start of the current subpath and last control point, in path units.
        float x = 0, y = 0, startX = 0, startY = 0, controlX = 0, controlY = 0;
        char command = 0, previous = 0;

        skipSeparators();
        // Each pass emits one segment: either after a new command letter, or for the next
        // coordinate set of the current command.
        while (position < data.length()) {
            char c = data.charAt(position);
            // Any letter is taken as a command, so an unsupported one such as A ends up in the
            // default case.
            if (Character.isLetter(c)) {
                command = c;
                position++;
            } else if (command == 0) {
                // Numbers before the first command letter are rejected; for example, "10 20" fails
                // at offset 0.
                throw new ParseException("path data must start with a command", position);
            } else if (command == 'M') {
                // Coordinates repeated after a moveto are linetos.
                command = 'L';
            } else if (command == 'm') {
                command = 'l';
            } else if (command == 'Z' || command == 'z') {
                // Z takes no numbers, so a number right after it has no command to belong to.
                throw new ParseException("number after closepath", position);
            }
            boolean relative = Character.isLowerCase(command);
            // Relative commands add to the point before this segment; for example, after M10 10,
            // "l5 -5" reaches (15, 5).
            float baseX = relative ? x : 0, baseY = relative ? y : 0;
            switch (Character.toUpperCase(command)) {
                case 'M':
                    x = baseX + number();
                    y = baseY + number();
                    // The start of the subpath is recorded so that Z can return the current point
                    // there.
                    startX = x;
                    startY = y;
                    path.moveTo(scaleX(x), scaleY(y));
                    break;
                case 'L':
                    x = baseX + number();
                    y = baseY + number();
                    path.lineTo(scaleX(x), scaleY(y));
                    break;
                case 'H':
                    x = baseX + number();
                    path.lineTo(scaleX(x), scaleY(y));
                    break;
                case 'V':
                    y = baseY + number();
                    path.lineTo(scaleX(x), scaleY(y));
                    break;
                case 'C': {
                    float x1 = baseX + number(), y1 = baseY + number();
                    controlX = baseX + number();
                    controlY = baseY + number();
                    x = baseX + number();
                    y = baseY + number();
                    path.cubicTo(scaleX(x1), scaleY(y1), scaleX(controlX), scaleY(controlY), scaleX(x), scaleY(y));
                    break;
                }
                case 'S': {
                    // The first control point mirrors the last one of a preceding C or S.
                    boolean follows = "CcSs".indexOf(previous) >= 0;
                    // The first control point is reflected about the current point: with x = 100
                    // and controlX = 80 it becomes 120. After any other command, it is the current
                    // point itself.
                    float x1 = follows ? 2 * x - controlX : x, y1 = follows ? 2 * y - controlY : y;
                    controlX = baseX + number();
                    controlY = baseY + number();
                    x = baseX + number();
                    y = baseY + number();
                    path.cubicTo(scaleX(x1), scaleY(y1), scaleX(controlX), scaleY(controlY), scaleX(x), scaleY(y));
                    break;
                }
                case 'Q':
                    controlX = baseX + number();
                    controlY = baseY + number();
                    x = baseX + number();
                    y = baseY + number();
                    path.quadTo(scaleX(controlX), scaleY(controlY), scaleX(x), scaleY(y));
                    break;
                case 'T': {
                    boolean follows = "QqTt".indexOf(previous) >= 0;
                    // controlX is overwritten with the reflected point, so a following T reflects
                    // this one in turn.
                    controlX = follows ? 2 * x - controlX : x;
                    controlY = follows ? 2 * y - controlY : y;
                    x = baseX + number();
                    y = baseY + number();
                    path.quadTo(scaleX(controlX), scaleY(controlY), scaleX(x), scaleY(y));
                    break;
                }
                case 'Z':
                    path.close();
                    // Moving back to the subpath start makes a following relative command measure
                    // from there.
                    x = startX;
                    y = startY;
                    break;
                default:
                    throw new ParseException("unsupported path command " + command, position - 1);
            }
            // previous holds the command actually drawn, after any M to L rewrite, so the next S
            // or T can decide whether to reflect.
            previous = command;
            skipSeparators();
        }
        return path;
    }

    private void skipSeparators() {
        while (position < data.length() && (Character.isWhitespace(data.charAt(position)) || data.charAt(position) == ',')) {
            position++;
        }
    }

    /**
     * Reads one number such as "-12", ".5" or "1e-3". "1.5.5" reads as 1.5 then .5.
     */
    private float number() throws ParseException {
        skipSeparators();
        int start = position;
        if (position < data.length() && (data.charAt(position) == '-' || data.charAt(position) == '+')) {
            position++;
        }
        boolean dot = false, digits = false;
        while (position < data.length()) {
            char c = data.charAt(position);
            if (Character.isDigit(c)) {
                digits = true;
            } else if (c == '.' && !dot) {
                dot = true;
            } else {
                break;
            }
            position++;
        }
        // An exponent is taken only after digits, and only when digits follow the e and its
        // optional sign. Otherwise position returns to the e, so "2e" reads as 2 and the e is left
        // to be read next as a command letter.
        if (digits && position < data.length() && (data.charAt(position) == 'e' || data.charAt(position) == 'E')) {
            int mark = position++;
            if (position < data.length() && (data.charAt(position) == '-' || data.charAt(position) == '+')) {
                position++;
            }
            int exponentStart = position;
            while (position < data.length() && Character.isDigit(data.charAt(position))) {
                position++;
            }
            if (position == exponentStart) {
                position = mark;
            }
        }
        // A lone sign or dot, or the end of the data, has no digits and fails at its start; for
        // example, "M10" fails when the y value is read.
        if (!digits) {
            throw new ParseException("number expected", start);
        }
        // The slice holds only an optional sign, digits, at most one dot and a checked exponent,
        // so Float.parseFloat accepts it.
        return Float.parseFloat(data.substring(start, position));
    }
}
