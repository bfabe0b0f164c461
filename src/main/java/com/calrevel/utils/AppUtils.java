package com.calrevel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * App-wide helpers of the newer screens: the premium product, the network state and the grid
 * sizes.
 */
public class AppUtils {

    /** The in-app product bought to become premium. */
    private static final String PREMIUM_SKU = "premium_one_month";

    public static String getPremiumSku(Context context) {
        return PREMIUM_SKU;
    }

    public static String getSkuId(Context context) {
        return getPremiumSku(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isTablet(Context context) {
        return UIUtils.isTablet(context);
    }

    /**
     * Width in pixels of one column of the collection grids, which have a single column.
     */
    public static int getColumnWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getCollectionSetting(Context context) {
        return getColumnWidth(context);
    }
}
