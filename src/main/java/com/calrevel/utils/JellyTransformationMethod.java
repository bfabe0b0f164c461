/*
 * Masks text for display by wrapping it in a character sequence that reads the source live. The
 * wrapper returns a note character for every position not covered by the ACTIVE span or by a
 * Visible span whose transformer is attached to the same text. getTransformation binds the text to
 * its view through a weak span and clears any revealed ranges, and losing focus clears them too.
 * Visible spans remove themselves after 1.5 seconds, and from then on those characters read masked
 * again.
 */
package com.calrevel.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.GetChars;
import android.text.NoCopySpan;
import android.text.Spanned;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.text.style.UpdateLayout;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Transformation method that masks every character of the text with a musical
 * note, except the characters covered by the ACTIVE span or by a Visible span
 * whose transformer is still attached to the text.
 */
public class JellyTransformationMethod implements TransformationMethod {

    /**
     * Masked view of the source text.
     */
    private static class PasswordCharSequence
    implements CharSequence, GetChars {
        private CharSequence mSource;

        public PasswordCharSequence(CharSequence source) {
            mSource = source;
        }

        /** Returns {@link #NOTE} unless the character lies inside a visible span. */
        public char charAt(int i) {
            // Plain, unspanned text has no visible ranges, so every character is masked.
            if (mSource instanceof Spanned) {
                Spanned sp = (Spanned) mSource;

                int st = sp.getSpanStart(ACTIVE);
                int en = sp.getSpanEnd(ACTIVE);

                // When ACTIVE is not attached, both bounds are -1 and no index passes this test.
                if (i >= st && i < en) {
                    return mSource.charAt(i);
                }

                Visible[] visible = sp.getSpans(0, sp.length(),
                        Visible.class);

                for (int a = 0; a < visible.length; a++) {
                    // A Visible span reveals characters only while its transformer object is
                    // itself attached as a span on the same text.
                    if (sp.getSpanStart(visible[a].mTransformer) >= 0) {
                        st = sp.getSpanStart(visible[a]);
                        en = sp.getSpanEnd(visible[a]);

                        if (i >= st && i < en) {
                            return mSource.charAt(i);
                        }
                    }
                }
            }

            return NOTE;
        }

        public int length() {
            return mSource.length();
        }

        /**
         * Returns a plain String of masked characters; the source's spans are not carried over.
         */
        public CharSequence subSequence(int start, int end) {
            char[] c = new char[end - start];

            getChars(start, end, c, 0);
            return new String(c);
        }

        @Override
        public String toString() {
            return subSequence(0, length()).toString();
        }

        public void getChars(int start, int end, char[] dest, int off) {
            // All characters are copied first and hidden positions are overwritten afterwards, so
            // revealed ones keep their source value.
            TextUtils.getChars(mSource, start, end, dest, off);

            // Visible ranges are gathered once per call here, not once per character as charAt
            // does.
            int st = -1, en = -1;
            int nvisible = 0;
            int[] starts = null, ends = null;

            if (mSource instanceof Spanned) {
                Spanned sp = (Spanned) mSource;

                st = sp.getSpanStart(ACTIVE);
                en = sp.getSpanEnd(ACTIVE);

                Visible[] visible = sp.getSpans(0, sp.length(),
                        Visible.class);
                nvisible = visible.length;
                starts = new int[nvisible];
                ends = new int[nvisible];

                for (int i = 0; i < nvisible; i++) {
                    // A span whose transformer is not attached keeps start and end at 0, an empty
                    // range that reveals nothing.
                    if (sp.getSpanStart(visible[i].mTransformer) >= 0) {
                        starts[i] = sp.getSpanStart(visible[i]);
                        ends[i] = sp.getSpanEnd(visible[i]);
                    }
                }
            }

            // Example: a spanned source abc with ACTIVE on [1,2) and no Visible spans yields note,
            // b, note for getChars(0, 3, dest, 0).
            for (int i = start; i < end; i++) {
                boolean visible = i >= st && i < en;

                if (!visible) {
                    for (int a = 0; a < nvisible; a++) {
                        if (i >= starts[a] && i < ends[a]) {
                            visible = true;
                            break;
                        }
                    }
                }

                if (!visible) {
                    dest[i - start + off] = NOTE;
                }
            }
        }
    }

    public CharSequence getTransformation(CharSequence source, View v) {
        // Only spannable text can be bound; other text is still masked but carries no view
        // reference and no visible spans.
        if (source instanceof Spannable) {
            Spannable sp = (Spannable) source;

            /*
             * Drop any previous view binding and visible-character spans,
             * then bind the text to this view.
             */
            ViewReference[] vr = sp.getSpans(0, sp.length(), ViewReference.class);

            // Removing earlier references keeps the text bound to a single view.
            for (int i = 0; i < vr.length; i++) {
                sp.removeSpan(vr[i]);
            }

            removeVisibleSpans(sp);

            // A zero-length point span at offset 0 stores the view reference without covering any
            // characters.
            sp.setSpan(new ViewReference(v), 0, 0, Spannable.SPAN_POINT_POINT);
        }

        // A new wrapper is made on each call; it holds the source itself, not a copy, so later
        // edits are reflected.
        return new PasswordCharSequence(source);
    }

    public void onFocusChanged(View view, CharSequence sourceText,
            boolean focused, int direction,
            Rect previouslyFocusedRect) {
        // Losing focus drops every revealed range, so the whole text reads masked except under
        // ACTIVE; gaining focus changes nothing.
        if (!focused && sourceText instanceof Spannable) {
            Spannable sp = (Spannable) sourceText;

            removeVisibleSpans(sp);
        }
    }

    static final int AUTO_CAP = 1;
    static final int AUTO_TEXT = 1<<1;
    static final int AUTO_PERIOD = 1<<2;
    static final int SHOW_PASSWORD = 1<<3;

    /**
     * Marker spans compared by identity; as NoCopySpan instances, they are left behind when the
     * text is copied into new spanned text.
     */
    static final Object ACTIVE = new NoCopySpan.Concrete();
    static final Object CAPPED = new NoCopySpan.Concrete();
    static final Object INHIBIT_REPLACEMENT = new NoCopySpan.Concrete();
    static final Object LAST_TYPED = new NoCopySpan.Concrete();

    /**
     * Weak reference to the view the text is bound to, attached to the text
     * as a span.
     */
    private static class ViewReference
    extends WeakReference<View>
    implements NoCopySpan {
        /**
         * A weak reference, so the span does not keep the view alive once it is discarded.
         */
        public ViewReference(View v) {
            super(v);
        }
    }

    /**
     * Looks up the view bound to the text; the result is currently unused.
     */
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        if (s instanceof Spannable) {
            Spannable sp = (Spannable) s;

            ViewReference[] vr = sp.getSpans(0, s.length(), ViewReference.class);

            if (vr.length == 0) {
                return;
            }
            View v = null;
            for (int i = 0; v == null && i < vr.length; ++i) {
                v = vr[i].get();
            }
        }
    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    /**
     * Returns the shared instance of this transformation method.
     */
    public static JellyTransformationMethod getInstance() {
        if (sInstance != null)
            return sInstance;

        sInstance = new JellyTransformationMethod();
        return sInstance;
    }

    private static void removeVisibleSpans(Spannable sp) {
        Visible[] old = sp.getSpans(0, sp.length(), Visible.class);

        for (int i = 0; i < old.length; i++) {
            sp.removeSpan(old[i]);
        }
    }

    private static JellyTransformationMethod sInstance;

    static char NOTE = '\u266a';

    /**
     * Span that keeps the characters it covers visible; it removes itself
     * 1.5 seconds after creation.
     */
    private static class Visible
    extends Handler
    implements UpdateLayout, Runnable {
        private Spannable mText;
        /**
         * charAt and getChars check whether this object is attached to the text to decide if the
         * range still counts.
         */
        JellyTransformationMethod mTransformer;

        /**
         * Being a Handler, it must be created on a thread with a Looper, and the removal runs on
         * that thread.
         */
        public Visible(Spannable sp, JellyTransformationMethod ptm) {
            mText = sp;
            mTransformer = ptm;
            // Timed on the uptime clock, so the 1,500 ms delay does not advance while the device
            // is in deep sleep.
            postAtTime(this,
                    SystemClock.uptimeMillis() + 1500);
        }

        /**
         * The span implements UpdateLayout, so removing it makes the layout refresh and the
         * characters redraw masked.
         */
        public void run() {
            mText.removeSpan(this);
        }
    }
}
