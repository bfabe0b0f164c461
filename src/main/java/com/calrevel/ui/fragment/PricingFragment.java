/*
 * Premium upsell dialog with a two-page pager of feature pages, looping arrow buttons and a button
 * that starts an in-app purchase. The billing helper is borrowed from the host BaseActivity on
 * attach and dropped on detach. onCreateDialog builds the content and calls loadSkuDetails. That
 * method retries every 500 ms until the helper is set up and idle, then queries three SKUs and
 * writes the styled price of the one AppUtils.getSkuId picks onto the purchase button. onStart
 * asks for a match-parent window, and tablets are sized to two thirds of the display when shown
 * and on configuration change.
 */
package com.calrevel.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.SkuDetails;
import com.calrevel.R;
import com.calrevel.ui.activity.BaseActivity;
import com.calrevel.ui.view.CirclePageIndicator;
import com.calrevel.utils.AppUtils;
import com.calrevel.utils.DimenUtils;

import java.util.Arrays;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class PricingFragment extends DialogFragment {

	@Bind(R.id.viewPagerIndicator)
	CirclePageIndicator circlePageIndicator;

	@Bind(R.id.buttonNext)
	ImageButton imageButtonNext;

	@Bind(R.id.buttonPrevious)
	ImageButton imageButtonPrevious;

	View contentView;

	/**
	 * Restored from the "inappValid" key, which onSaveInstanceState fills with whether billing
	 * setup had finished.
	 */
	boolean inAppValid;

	@Bind(R.id.viewPager)
	ViewPager viewPager;

	@Bind(R.id.buttonPremiumOneMonth)
	Button buttonPremiumOneMonth;

	/**
	 * Owned by the host activity; null before onAttach and after onDetach.
	 */
	IabHelper billingHelper;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (DimenUtils.isTablet(getActivity())) {
			Point displaySize = getDisplaySize();

			// Tablets get a window two thirds of the display in each axis; for example, a
			// 2048x1536 display gives 1365x1024.
			getDialog().getWindow().setLayout((int) (displaySize.x / 1.5f), (int) (displaySize.y / 1.5));
		}

		// The adapter is reset only after the next layout pass, when the pager has its new size,
		// and the listener removes itself so it runs once per change.
		viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				viewPager.setAdapter(new PremiumPagerAdapter());
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();

		Dialog dialog = getDialog();
		if (dialog != null) {

			int width = ViewGroup.LayoutParams.MATCH_PARENT;
			int height = ViewGroup.LayoutParams.MATCH_PARENT;
			// Match-parent on both axes makes the dialog window fill the screen.
			dialog.getWindow().setLayout(width, height);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// The host must be a BaseActivity; the fragment uses that activity's billing helper rather
		// than creating one.
		billingHelper = ((BaseActivity) activity).getBillingHelper();
	}

	@Override
	public void onDetach() {
		super.onDetach();

		billingHelper = null;
	}

	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// After recreation the saved flag is restored and the helper is fetched from the activity
		// again.
		if (savedInstanceState != null) {
			inAppValid = savedInstanceState.getBoolean("inappValid");
			billingHelper = ((BaseActivity) getActivity()).getBillingHelper();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.JellyDialog_NoTitle);

		// Inflated with no parent because the dialog builder, not a container, hosts this view.
		contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pricing_fragment_content_view_premium, null);

		ButterKnife.bind(this, contentView);

		PremiumPagerAdapter premiumPagerAdapter = new PremiumPagerAdapter();

		viewPager.setAdapter(premiumPagerAdapter);
		circlePageIndicator.setViewPager(viewPager);
		// The indicator and arrows show only with more than one page; PremiumPagerAdapter reports
		// 2, so all three are visible.
		circlePageIndicator.setVisibility(premiumPagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
		imageButtonNext.setVisibility(premiumPagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
		imageButtonPrevious.setVisibility(premiumPagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);

		// Called before the dialog exists; the price reaches buttonPremiumOneMonth whenever the
		// query returns.
		loadSkuDetails();

		builder.setView(contentView);

		final AlertDialog alertDialog = builder.create();


		// Together these stop both outside taps and the back key from dismissing the dialog.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);

		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// getActivity is checked because the fragment may be detached by the time the show
				// callback runs.
				if (getActivity() != null && DimenUtils.isTablet(getActivity())) {
					Point displaySize = getDisplaySize();
					getDialog().getWindow().setLayout((int) (displaySize.x / 1.5f), (int) (displaySize.y / 1.5));
				}
			}
		});

		return alertDialog;
	}

	public Point getDisplaySize() {
		WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		return point;
	}

	private void loadSkuDetails() {

		// All three SKUs are queried, but only the one AppUtils.getSkuId returns is shown.
		List skuList = Arrays.asList("premium_one_month", "premium_one_month_8", "premium_one_month_5");

		// A query needs finished setup and no other async operation in progress, because the
		// helper runs one async operation at a time.
		if (billingHelper != null && billingHelper.isSetupDone() && !billingHelper.isAsyncInProgress()) {
			billingHelper.queryInventoryAsync(true, skuList, new IabHelper.QueryInventoryFinishedListener() {
				@Override
				public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
					if (result.isSuccess()) {

						// The result can arrive after the fragment has left its activity, so the
						// UI is touched only while it is still added.
						if (!isDetached() && isAdded()) {
							// This is null when the chosen SKU is missing from the inventory, and
							// showSkuPrice then returns without changing the button.
							SkuDetails skuDetails = inventory.getSkuDetails(AppUtils.getSkuId(getActivity()));

							showSkuPrice(skuDetails);
						}
					}
				}
			});
		} else {
			// Billing helper not ready yet, retry shortly
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// The retries repeat every 500 ms until the helper is ready or isDetached
					// reports true.
					if (!isDetached()) {
						loadSkuDetails();
					}
				}
			}, 500);
		}

	}

	private void showSkuPrice(SkuDetails skuDetails) {

		// A layout without the optional button, or a missing SKU, leaves the button text
		// unchanged.
		if (buttonPremiumOneMonth == null || skuDetails == null) {
			return;
		}

		String price = skuDetails.getPrice();

		// The styling below locates '|', the price and '/' in the formatted text with indexOf; if
		// any is missing, indexOf gives -1 and setSpan throws.
		String text = String.format(getActivity().getString(R.string.premium_month_button_text), price);

		SpannableString spannableString = new SpannableString(text);

		int textStartIndex = text.indexOf("|");


		int priceStartIndex = text.indexOf(price);
		int slashIndex = text.indexOf("/");


		// Change string style to bold
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), textStartIndex, textStartIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Bold
		spannableString.setSpan(new RelativeSizeSpan(1.5f), textStartIndex, textStartIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // bigger text


		Typeface typeface = TypefaceUtils.load(getActivity().getAssets(), getString(R.string.font_calrevel_jelly));

		// The price gets the app font and 1.5x size. For example, a five-character price starting
		// at index 2 styles indexes 2 through 6, while everything from the slash to the end
		// shrinks to 0.7x and drops to subscript.
		spannableString.setSpan(new CalligraphyTypefaceSpan(typeface), priceStartIndex, priceStartIndex + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


		spannableString.setSpan(new RelativeSizeSpan(0.7f), slashIndex, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new RelativeSizeSpan(1.5f), priceStartIndex, priceStartIndex + price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new SubscriptSpan(), slashIndex, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		buttonPremiumOneMonth.setText(spannableString);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Records whether setup had finished; onCreateDialog reads it back into inAppValid.
		outState.putBoolean("inappValid", billingHelper.isSetupDone());
	}


	@OnClick(R.id.buttonNext)
	public void onButtonNextClick() {
		int currentItem = viewPager.getCurrentItem();

		// Next wraps from the last page to the first; with two pages, page 1 goes to page 0.
		int lastItemIndex = viewPager.getAdapter().getCount() - 1;

		int newItem = currentItem == lastItemIndex ? 0 : currentItem + 1;

		viewPager.setCurrentItem(newItem, true);

	}

	@OnClick(R.id.buttonPrevious)
	public void onButtonPreviousClick() {

		int currentItem = viewPager.getCurrentItem();
		int lastItemIndex = viewPager.getAdapter().getCount() - 1;

		// Previous wraps the other way; page 0 goes to lastItemIndex, which is 1 with two pages.
		int newItem = currentItem == 0 ? lastItemIndex : currentItem - 1;

		viewPager.setCurrentItem(newItem, true);
	}

	private void launchPurchase() {

		// 3290 is passed as the request code and the host BaseActivity as the purchase-finished
		// listener, so the purchase outcome is handled there.
		billingHelper.launchPurchaseFlow(getActivity(), AppUtils.getSkuId(getActivity()), 3290, (BaseActivity) getActivity());
	}

	@OnClick(R.id.buttonPremiumOneMonth)
	public void onButtonPremiumOneMonthClick() {

		// If setup has not finished, the user gets a toast instead of a purchase flow.
		if (billingHelper.isSetupDone()) {
			launchPurchase();
		} else {
			Toast.makeText(getActivity(), getString(R.string.in_app_is_not_initialized_yet), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Pages are plain views; isViewFromObject compares identity because instantiateItem returns
	 * the view itself.
	 */
	public class PremiumPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPage(container, position);
		}

		private Object createPage(ViewGroup container, int position) {

			View view = null;
			switch (position) {
				case 0:
					view = LayoutInflater.from(container.getContext()).inflate(R.layout.premium_pack_layout, container, false);

					TextView viewById = (TextView) ButterKnife.findById(view, R.id.title);
					CharSequence text = viewById.getText();
					// The title is restyled only when it contains "JellyPlayer". The whole word is
					// recolored, but the custom font covers only its first five characters.
					int indexOf = text.toString().indexOf("JellyPlayer");

					if (text.toString().contains("JellyPlayer")) {
						SpannableString spannableString = new SpannableString(text);
						spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_calrevel)), indexOf, indexOf + "JellyPlayer".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						Typeface typeface = TypefaceUtils.load(getActivity().getAssets(), getString(R.string.font_calrevel_jelly));
						spannableString.setSpan(new CalligraphyTypefaceSpan(typeface), indexOf, indexOf + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						viewById.setText(spannableString);
					}

					break;

				case 1:
					view = LayoutInflater.from(container.getContext()).inflate(R.layout.premium_pack_layout_second, container, false);
					break;
			}
			// The page is attached and returned as the same object, so destroyItem can remove it
			// by that reference.
			container.addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
