package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the in-app billing helper of Google's billing sample (not the real code, which talks
 * to the Play Store's billing service; no store runs here). Setup succeeds and inventory queries
 * answer on the main thread, like the real helper, but the store behind it lists no product and
 * every purchase is refused: the user is unpaid.
 */
public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	public static final int IABHELPER_DISPOSED = -1012;

	boolean setupDone;
	boolean disposed;
	boolean asyncInProgress;
	Handler handler = new Handler(Looper.getMainLooper());

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		if (setupDone) throw new IllegalStateException("IAB helper is already set up.");
		setupDone = !disposed;
		if (listener != null) {
			listener.onIabSetupFinished(setupDone
					? new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")
					: new IabResult(IABHELPER_DISPOSED, "IAB helper was disposed of."));
		}
	}

	public boolean isSetupDone() {
		return setupDone;
	}

	public boolean isAsyncInProgress() {
		return asyncInProgress;
	}

	/**
	 * Answers on the main thread, after the caller returns, as the real helper does from its
	 * worker thread. Only one query may run at a time.
	 */
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, final QueryInventoryFinishedListener listener) {
		checkSetupDone("queryInventory");
		if (asyncInProgress) throw new IllegalStateException("Can't start queryInventory because another async operation is in progress.");
		asyncInProgress = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				asyncInProgress = false;
				if (!disposed && listener != null) {
					listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), new Inventory());
				}
			}
		});
	}

	/**
	 * The stand-in store refuses the payment.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		checkSetupDone("launchPurchaseFlow");
		if (listener != null) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Payment refused for " + sku + ": unpaid."), null);
		}
	}

	public void dispose() {
		setupDone = false;
		disposed = true;
	}

	void checkSetupDone(String operation) {
		if (!setupDone) throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
	}
}
