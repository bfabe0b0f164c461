package com.android.vending.billing.util;

/**
 * Stand-in for the product details class of Google's in-app billing helper sample (not the real
 * code): a product and its price as the store shows it.
 */
public class SkuDetails {

	String sku;
	String price;

	SkuDetails(String sku, String price) {
		this.sku = sku;
		this.price = price;
	}

	public String getPrice() {
		return price;
	}
}
