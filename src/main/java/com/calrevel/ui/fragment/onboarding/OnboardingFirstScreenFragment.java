/*
 * Shows the first onboarding screen. Once the view is inflated and bound, the animated logo starts
 * after a 500 ms delay. The two buttons are reported to whichever FirstScreenListener the host
 * set, and clicks are dropped while none is set.
 */
package com.calrevel.ui.fragment.onboarding;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.utils.AnimatedCalrevelLogoView;

public class OnboardingFirstScreenFragment extends Fragment {

    @Bind(R.id.animatedLogo) AnimatedCalrevelLogoView logoView;
    FirstScreenListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.onboarding_first_screen_fragment, container, false);
        ButterKnife.bind(this, v);

        // The Handler is tied to the thread running onCreateView, so logoView.start() later runs
        // on that same thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                logoView.start();
            }
        }, 500);

        return v;
    }

    @OnClick(R.id.buttonGetStarted)
    public void onButtonGetStartedClick() {
        if(listener != null) listener.onGetStarted();
    }

    @OnClick(R.id.buttonAlreadyHaveAccount)
    public void onButtonAlreadyAccountClick() {
        if(listener != null) listener.onAlreadyHaveAccount();
    }

    public interface FirstScreenListener {

        void onGetStarted();
        void onAlreadyHaveAccount();
    }

    /**
     * May be called before or after the view exists, because each click reads the field only when
     * it happens.
     */
    public void setListener(FirstScreenListener listener) {
        this.listener = listener;
    }
}
