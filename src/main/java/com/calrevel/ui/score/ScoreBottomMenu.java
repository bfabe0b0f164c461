/*
 * Bottom control bar that, on tablets, resizes its buttons after a configuration change and
 * reports the next size change once to a listener. onFinishInflate binds buttonContainer, and
 * onConfigurationChanged applies the button size and sets needsRelayout. onSizeChanged then calls
 * the listener and clears the flag.
 */
package com.calrevel.ui.score;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.utils.DimenUtils;

public class ScoreBottomMenu extends RelativeLayout {

    public interface LayoutChangeListener {
        public void onLayoutChanged(int left, int top, int right, int bottom);
    }

    LayoutChangeListener listener;

    @Bind(R.id.buttonContainer)
    RelativeLayout buttonContainer;
    /**
     * Set by tablet configuration changes, so that only the next onSizeChanged reaches the
     * listener.
     */
    boolean needsRelayout;

    public ScoreBottomMenu(Context context) {
        super(context);
    }

    public ScoreBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreBottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setListener(LayoutChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(needsRelayout && listener != null) {
            // Passes the new width, new height, old width and old height in the left, top, right
            // and bottom slots.
            listener.onLayoutChanged(w, h, oldw, oldh);
            needsRelayout = false;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(DimenUtils.isTablet(getContext())) {
            applyButtonSizes(buttonContainer);
            needsRelayout = true;
        }
    }

    private void applyButtonSizes(View v) {
        // Walks the view tree depth first: every ImageButton becomes a square of
        // score_button_control_size, buttonContainer gets that height, and other views are left
        // unchanged.
        if(v instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) v;
            for (int i = 0; i < container.getChildCount(); i++) {
                applyButtonSizes(container.getChildAt(i));
            }
            if(container == buttonContainer) {
                // Casts to RelativeLayout params, so buttonContainer and the parent of each button
                // must be RelativeLayouts.
                LayoutParams p = (LayoutParams) v.getLayoutParams();
                p.height = getResources().getDimensionPixelSize(R.dimen.score_button_control_size);
                v.setLayoutParams(p);
            }
        } else if (v instanceof ImageButton) {
            LayoutParams p = (LayoutParams) v.getLayoutParams();
            p.width = getResources().getDimensionPixelSize(R.dimen.score_button_control_size);
            p.height = getResources().getDimensionPixelSize(R.dimen.score_button_control_size);
            v.setLayoutParams(p);
        }
    }
}
