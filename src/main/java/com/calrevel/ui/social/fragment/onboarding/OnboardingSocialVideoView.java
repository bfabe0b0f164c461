/*
 * A layout whose next button reports a skip: inflate builds it from the onboarding video layout,
 * onFinishInflate binds the click handler, and each click is forwarded to the listener set through
 * setListener, which is dropped again when the view leaves the window.
 */
package com.calrevel.ui.social.fragment.onboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;

public class OnboardingSocialVideoView extends RelativeLayout {
    
    public OnboardingSocialVideoView(Context context) {
        super(context);
    }

    public OnboardingSocialVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnboardingSocialVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);
    }

    /**
     * Passing false means the caller must add the returned view to parent itself; parent only
     * supplies the layout parameters.
     */
    public static final OnboardingSocialVideoView inflate(ViewGroup parent, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return (OnboardingSocialVideoView) inflater.inflate(R.layout.onboarding_social_video_view, parent, false);
    }

    OnSkipListener listener;
    public interface OnSkipListener {
        void onSkip();
    }

    public void setListener(OnSkipListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.buttonNext)
    public void onButtonSkipClick() {

        // Clicks that arrive before setListener, or after a detach, do nothing.
        if (listener != null) {
            listener.onSkip();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view that is attached again later needs setListener called again before clicks reach
        // anyone.
        listener = null;
    }
}
