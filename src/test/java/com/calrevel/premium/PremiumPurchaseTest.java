/*
 * Drives HomePremiumFragment, shown as a dialog over HomeActivity, through three outcomes: a
 * purchase refused on the default billing path, a purchase accepted when PaidStore shadows
 * IabHelper, and dismissal through remind-me-later. Each test launches the activity and shows the
 * offer under the tag "premium" with showOffer. It then clicks a button, settles, and reads the
 * latest toast, the premium flag or the fragment manager.
 */
package com.calrevel.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.calrevel.R;
import com.calrevel.Screens;
import com.calrevel.auth.AuthHelper;
import com.calrevel.ui.fragment.HomePremiumFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 38: buy premium from the home offer (HomePremiumFragment, shown over HomeActivity). */
@RunWith(RobolectricTestRunner.class)
public class PremiumPurchaseTest {

	/** The test's own store: it takes the payment, as Google Play does for a paying user. */
	@Implements(IabHelper.class)
	public static class PaidStore {
		/**
		 * Replaces launchPurchaseFlow by calling the listener at once on the caller's thread. The
		 * listener gets an OK result and a Purchase built by reflection with the sku as its only
		 * String argument, so no billing connection is opened.
		 */
		@Implementation
		protected void launchPurchaseFlow(Activity act, String sku, int requestCode, IabHelper.OnIabPurchaseFinishedListener listener) {
			listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Successful purchase of " + sku + "."),
					ReflectionHelpers.callConstructor(Purchase.class, ReflectionHelpers.ClassParameter.from(String.class, sku)));
		}
	}

	/**
	 * Shows the offer under the tag "premium", which the remind-me-later test later looks up. It
	 * settles so the dialog's view exists before callers reach into it.
	 */
	private HomePremiumFragment showOffer(AppCompatActivity home) {
		HomePremiumFragment offer = new HomePremiumFragment();
		offer.show(home.getSupportFragmentManager(), "premium");
		Screens.settle();
		return offer;
	}

	@Test
	public void purchaseIsRefusedWhileUnpaid() throws Exception {
		Screens.server();
		AppCompatActivity home = Screens.launch(Screens.intentFor(".ui.activity.HomeActivity"));
		HomePremiumFragment offer = showOffer(home);
		// The store of the stand-in lists no product, so the price line stays hidden.
		assertEquals(View.INVISIBLE, offer.getView().findViewById(R.id.onlyNine).getVisibility());

		offer.getView().findViewById(R.id.buttonTry).performClick();
		Screens.settle();

		// The toast names the sku premium_one_month, so the button asks for that product; after
		// the refusal the premium flag must stay false.
		assertEquals("Your purchase did not go through: Payment refused for premium_one_month: unpaid.", ShadowToast.getTextOfLatestToast());
		assertFalse(AuthHelper.isPremium(home));
	}

	/**
	 * The PaidStore shadow only takes effect because instrumentedPackages lists the billing util
	 * package; without it Robolectric would not instrument IabHelper and the real flow would run.
	 */
	@Test
	@Config(shadows = PaidStore.class, instrumentedPackages = "com.android.vending.billing.util")
	public void paidPurchaseWelcomesThePremiumUser() throws Exception {
		Screens.server();
		AppCompatActivity home = Screens.launch(Screens.intentFor(".ui.activity.HomeActivity"));
		showOffer(home).getView().findViewById(R.id.buttonTry).performClick();
		Screens.settle();

		assertEquals("Welcome to premium!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void remindMeLaterClosesTheOfferWithoutBuying() throws Exception {
		Screens.server();
		AppCompatActivity home = Screens.launch(Screens.intentFor(".ui.activity.HomeActivity"));
		showOffer(home).getView().findViewById(R.id.textViewRemindMeLater).performClick();
		Screens.settle();

		// A null lookup by the "premium" tag shows the dialog was dismissed and removed, and the
		// absence of any toast shows no purchase result was reported.
		assertNull(home.getSupportFragmentManager().findFragmentByTag("premium"));
		assertNull(ShadowToast.getLatestToast());
	}
}
