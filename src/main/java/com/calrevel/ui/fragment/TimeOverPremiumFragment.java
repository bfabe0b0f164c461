/*
 * Offers a premium purchase in a full-screen, transparent dialog. onAttach takes the IabHelper
 * from the host BaseActivity. onCreateView binds the views, starts queryInventory and applies the
 * mode. queryInventory polls every 500 ms until the helper is ready, then writes the fetched price
 * into the price text. The try button launches the purchase flow with the activity as the result
 * listener, while remind-later notifies the optional TimeOverListener and dismisses. onDetach
 * drops the helper and the listener.
 */
package com.calrevel.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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

public class TimeOverPremiumFragment extends DialogFragment{


    TimeOverPremiumFragment.TimeOverListener listener;
    IabHelper billingHelper;

    @Bind(R.id.onlyNine)
    TextView onlyNineTextView;

    @Bind(R.id.premiumSubTitle)
    TextView premiumSubtitleTextView;

    @Bind(R.id.textViewRemindMeLater)
    Button textViewRemindMeLater;

    /**
     * With 0 the layout's subtitle is kept. Any other value replaces it with the
     * this_content_is_only_available_to_calrevel text, but only if set before onCreateView.
     */
    int mode = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.premium_timeover_fragment, container, false);

        ButterKnife.bind(this, view);

        queryInventory();

        // mode is read only here, so setMode after the view exists has no effect.
        if(premiumSubtitleTextView!=null && mode!=0) {
            premiumSubtitleTextView.setText(getResources().getString(R.string.this_content_is_only_available_to_calrevel));
        }
        return view;
    }




    private void startPurchase() {
        // The host must be a BaseActivity, which receives the purchase result as the listener.
        // 3290 is the request code handed to launchPurchaseFlow.
        billingHelper.launchPurchaseFlow(getActivity(), AppUtils.getPremiumSku(getActivity()), 3290, (BaseActivity) getActivity());
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    @OnClick(R.id.buttonTry)
    public void onButtonNextClick() {
        startPurchase();
    }

    @OnClick(R.id.textViewRemindMeLater)
    public void onRemindLaterClick() {
        // The listener is optional; the dialog is dismissed whether or not it is set.
        if (listener!=null){
            listener.onRemindLater();
        }

        dismiss();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This empty layout only gives the dialog initial content. DialogFragment later installs
        // the view returned by onCreateView as the dialog's content.
        RelativeLayout rootLayout = new RelativeLayout(getActivity());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootLayout);

        Window window = dialog.getWindow();
        // A transparent background and MATCH_PARENT sizing let the content fill the screen with no
        // dialog frame around it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    public void setListener(TimeOverPremiumFragment.TimeOverListener listener) {
        this.listener = listener;
    }

    public interface TimeOverListener{
        public void onRemindLater();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a BaseActivity throws ClassCastException here.
        billingHelper = ((BaseActivity)activity).getIabHelper();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, queryInventory finds a null helper and takes the retry branch.
        billingHelper = null;
        listener = null;
    }

    // Queries the price once the billing helper is ready, otherwise retries every 500 ms
    private void queryInventory(){
        // Passing true asks the helper for details of the listed SKUs as well as owned items. The
        // lookup below uses AppUtils.getPremiumSku instead.
        List<String> skus = Arrays.asList("premium_one_month");
        if (billingHelper!=null && billingHelper.isSetupDone() && !billingHelper.isAsyncInProgress()){
            billingHelper.queryInventoryAsync(true, skus, new IabHelper.QueryInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                    // isAdded guarantees that getActivity is non-null for the SKU lookup.
                    if (result.isSuccess() && !isDetached() && isAdded()){
                        SkuDetails skuDetails = inv.getSkuDetails(AppUtils.getPremiumSku(getActivity()));
                        showPrice(skuDetails);
                    }
                }
            });
        }
        else{
            // The Handler binds to the calling thread's looper, the main thread here. The retry
            // chain stops only once isDetached is true or the helper becomes ready.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDetached()){
                        queryInventory();
                    }
                }
            }, 500);
        }
    }

    private void showPrice(SkuDetails skuDetails) {
        // Skipped when the view is unbound or the inventory has no details for the SKU. Otherwise
        // the localized price string fills the format resource's placeholder.
        if (onlyNineTextView!=null && skuDetails!=null){
            String price = skuDetails.getPrice();
            String format = getActivity().getString(R.string.only_nine_ninetynine);
            String info = String.format(format, price);

            onlyNineTextView.setText(info);
        }
    }
}
