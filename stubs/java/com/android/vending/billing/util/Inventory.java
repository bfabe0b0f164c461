package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the inventory class of Google's in-app billing helper sample (not the real code):
 * the product details the store answered. The stand-in store lists no product, so it stays empty.
 */
public class Inventory {

	Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();

	Inventory() {
	}

	/**
	 * Null when the store gave no details for the product.
	 */
	public SkuDetails getSkuDetails(String sku) {
		return skuMap.get(sku);
	}
}
