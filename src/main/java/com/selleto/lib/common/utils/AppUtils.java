/*
 * Reads facts about the running app and device from a Context: the device id through DeviceUtil,
 * the package's version name, and the label from the manifest.
 */
package com.selleto.lib.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * The device id that DeviceUtil works out (telephony id, else a saved UUID).
     */
    public static String getIMEI(Context context) {
        return DeviceUtil.getDeviceId(context);
    }

    /**
     * The installed version name, or "" if the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Only this lookup failure is caught. It is logged, and the caller gets "" instead of
            // an exception.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The application label from the manifest.
     */
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // getApplicationLabel returns a CharSequence, and String.valueOf turns it into a String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
