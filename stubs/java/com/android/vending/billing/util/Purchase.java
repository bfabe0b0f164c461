package com.android.vending.billing.util;

/**
 * Stand-in for the purchase class of Google's in-app billing helper sample (not the real code):
 * the product a purchase was made for.
 */
public class Purchase {

	final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}
}
