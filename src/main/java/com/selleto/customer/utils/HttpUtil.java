/*
 * Maps the active network to a short label by checking, in order, whether it is connected, whether
 * it is Wi-Fi, whether it is mobile, and then the mobile subtype; the first check that decides
 * returns.
 */
package com.selleto.customer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network helpers.
 */
public class HttpUtil {

    /**
     * "Wi-Fi", "4G", "3G" or "2G" for the active network, "" when there is none or it is another
     * kind.
     */
    public static String getCurrentNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and a missing active network both end as the empty string below.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "Wi-Fi";
        }
        // Only mobile connections go on to the subtype check; any other connected type returns
        // empty.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "";
        }
        // LTE maps to 4G and the five older subtypes map to 2G; every other mobile subtype, listed
        // here or not (e.g. UMTS or HSPA), falls to 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            default:
                return "3G";
        }
    }
}
