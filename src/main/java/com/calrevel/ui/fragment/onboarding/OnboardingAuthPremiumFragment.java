/*
 * Shows a premium upsell screen during onboarding: a stars image, try and remind-later buttons
 * reported to an AuthPremiumListener, and a price line that stays invisible until billing returns
 * SKU details. The billing helper is taken from the hosting BaseActivity in onAttach and dropped
 * in onDetach. onCreateView starts queryInventory, which retries every 500 ms until the helper is
 * set up and idle. It then asks for SKU details and hands them to showPrice if the fragment is
 * still added.
 */
package com.calrevel.ui.fragment.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.SkuDetails;
import com.calrevel.R;
import com.calrevel.ui.activity.BaseActivity;
import com.calrevel.ui.fragment.BaseFragment;
import com.calrevel.utils.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.List;

public class OnboardingAuthPremiumFragment extends BaseFragment {

    @Bind(R.id.imageView) ImageView imageViewStars;
    @Bind(R.id.onlyNine) TextView onlyNineTextView;

    /**
     * Set by the host through setListener; while it is null, both button clicks do nothing.
     */
    AuthPremiumListener listener;
    IabHelper billingHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.onboarding_auth_premium_fragment, container, false);
        ButterKnife.bind(this, v);

        ImageLoader.getInstance().displayImage("http://cdn.example/apps/guitar-stars.png", imageViewStars);

        // INVISIBLE rather than GONE keeps the line's space in the layout until showPrice fills
        // it.
        onlyNineTextView.setVisibility(View.INVISIBLE);
        queryInventory();

        return v;
    }

    @OnClick(R.id.buttonTry)
    public void onButtonNextClick() {
        if(listener != null) listener.onNext();
    }

    @OnClick(R.id.textViewRemindLater)
    public void onButtonLaterClick() {
        if(listener != null) listener.onLater();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        billingHelper = ((BaseActivity)activity).getIabHelper();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        billingHelper = null;
    }

    public interface AuthPremiumListener {
        void onNext();
        void onLater();
    }


    public void setListener(AuthPremiumListener listener) {
        this.listener = listener;
    }

    private void showPrice(SkuDetails skuDetails) {
        // Returns quietly when the text view is unbound or no details were found, leaving the
        // price line hidden.
        if(onlyNineTextView == null) return;

        if(skuDetails == null) return;

        onlyNineTextView.setVisibility(View.VISIBLE);
        String price = skuDetails.getPrice();
        // Example: with a format of "Only %s" and a price of "$9.99", the line reads "Only $9.99".
        String format = getActivity().getString(R.string.only_nine_ninetynine);
        String formatted = String.format(format, price);
        onlyNineTextView.setText(formatted);
    }

    private void queryInventory() {
        List skuList = Arrays.asList(new String[]{"premium_one_month"});

        // Billing helper not ready or busy: try again shortly
        if(billingHelper == null || !billingHelper.isSetupDone() || billingHelper.isAsyncInProgress()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Ends the retry loop once the fragment leaves its activity; otherwise the
                    // method reschedules itself every 500 ms while the helper is busy.
                    if(!isDetached() && isAdded()) {
                        queryInventory();
                    }
                }
            },500);
            return;
        }

        billingHelper.queryInventoryAsync(true, skuList, new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                // A failed query leaves the price hidden, and no further attempt is made.
                if(!result.isSuccess()) return;
                if(isDetached() || !isAdded()) return;

                // The SKU is looked up by AppUtils.getPremiumSku; a missing entry gives null,
                // which showPrice ignores.
                SkuDetails skuDetails = inv.getSkuDetails(AppUtils.getPremiumSku(getActivity()));
                showPrice(skuDetails);
            }
        });

    }


}
