/*
 * Offers the one-month premium subscription in a full-screen, transparent, title-less dialog. The
 * price label starts hidden while the price is fetched from the billing helper of the hosting
 * BaseActivity, then shows the localized price. The try button starts the purchase flow, and the
 * remind-later text dismisses the dialog. The host must be a BaseActivity, since both the helper
 * and the purchase-finished listener come from it.
 */
package com.calrevel.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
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
import com.calrevel.utils.AppUtils;

import java.util.Arrays;
import java.util.List;

public class HomePremiumFragment extends DialogFragment {
    IabHelper billingHelper;
    @Bind(R.id.onlyNine) TextView onlyNineTextView;
    public HomePremiumFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_premium_fragment, container, false);
        ButterKnife.bind(this, v);
        onlyNineTextView.setVisibility(View.INVISIBLE);
        loadPrice();
        return v;
    }

    @OnClick(R.id.buttonTry) public void onButtonNextClick() {
        purchasePremium();
    }

    @OnClick(R.id.textViewRemindMeLater) public void onRemindLaterClick() {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the helper again from the same activity that onAttach already took it from.
        billingHelper = ((BaseActivity) getActivity()).getBillingHelper();
        // This empty layout is replaced, since DialogFragment sets the view returned by
        // onCreateView as the dialog's content.
        RelativeLayout fragmentView = new RelativeLayout(getActivity());
        fragmentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog builder = new Dialog(getActivity());
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(fragmentView);

        Dialog dialog = builder;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        billingHelper = ((BaseActivity) activity).getBillingHelper();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        billingHelper = null;
    }

    private void purchasePremium() {
        // The hosting activity itself is passed as the listener that receives the purchase result.
        billingHelper.launchPurchaseFlow(getActivity(), "premium_one_month", 3290, (BaseActivity) getActivity());
    }

    private void loadPrice() {
        // Details are queried for "premium_one_month", but the price shown is looked up under
        // AppUtils.getPremiumSku, so both must name the same product.
        final List<String> moreJSku = Arrays.asList("premium_one_month");
        // Queries only when the helper exists and is set up with no query running. Otherwise it
        // waits and tries again.
        if (billingHelper != null && billingHelper.isSetupDone() && !billingHelper.isAsyncInProgress()) {
            billingHelper.queryInventoryAsync(true, moreJSku, new IabHelper.QueryInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                    // The callback can come after the dialog has closed, so the result is used
                    // only while the fragment is still added.
                    if (result.isSuccess() && !isDetached() && isAdded()) {
                        SkuDetails details = inv.getSkuDetails(AppUtils.getPremiumSku(getActivity()));
                        showPrice(details);
                    }
                }
            });
        } else {
            // billing is not ready yet, try again shortly
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Polls every 500 ms until a query can start, and the chain ends once the
                    // fragment is detached or no longer added.
                    if (!isDetached() && isAdded()) {
                        loadPrice();
                    }
                }
            }, 500);
        }
    }

    private void showPrice(SkuDetails details) {
        // The label can be null once the view is gone. Missing details for the SKU leave the label
        // hidden.
        if (onlyNineTextView != null) {
            if (details == null) return;
            onlyNineTextView.setVisibility(View.VISIBLE);
            String priceFull = details.getPrice();
            // The localized price string fills the placeholder in only_nine_ninetynine.
            String text = String.format(getActivity().getString(R.string.only_nine_ninetynine), priceFull);
            onlyNineTextView.setText(text);
        }
    }
}
