/*
 * Reports whether the active network is connected, using ConnectivityManager, and can tell the
 * user by toast when it is not.
 */
package com.selleto.lib.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated as being offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, for example in airplane mode, getActiveNetworkInfo gives null,
        // which also counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * With showTip, a toast tells the user when there is no network.
     */
    public static boolean isConnected(Context context, boolean showTip) {
        boolean connected = isConnected(context);
        if (!connected && showTip) {
            // The toast appears only when offline and when it was asked for; the returned value is
            // the same either way.
            ToastUtil.showMessage(context, "网络不可用，请检查网络连接");
        }
        return connected;
    }
}
