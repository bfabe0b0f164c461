/*
 * An ImageButton that, on Lollipop and later, clips itself and its shadow to a circle; earlier
 * versions draw it unchanged.
 */
package com.calrevel.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageButton;

import com.calrevel.R;

public class FloatingButton extends ImageButton {

    public FloatingButton(Context context) {
        super(context);
    }

    public FloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The diameter comes from the floating_button_size dimension, not from the
                    // view's measured size, so a larger view is clipped to a circle of that size
                    // at its top-left corner.
                    int diameter = getResources().getDimensionPixelSize(R.dimen.floating_button_size);
                    outline.setOval(0, 0, diameter, diameter);
                }
            });
            setClipToOutline(true);
        }
    }
}
