/*
 * Supplies a device identifier and basic build facts. getDeviceId prefers the telephony device id.
 * When that id is unavailable, it uses a random UUID stored under the preference key deviceId.
 * getUUID reads and creates that same key, so both return the same UUID once one is saved.
 */
package com.selleto.lib.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUtil {
    /**
     * 获取设备唯一标识
     */
    public static String getDeviceId(Context context) {
        String deviceId = "";
        // Below API 23 permissions are granted at install, so the telephony id is read with no
        // runtime check.
        if(Build.VERSION.SDK_INT < 23){
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can return null, for example on a device without telephony; the stored
            // UUID is used then.
            deviceId = tm.getDeviceId();
            if(deviceId==null){
                deviceId = (String) SPUtils.get(context, "deviceId", "");
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString();
                    SPUtils.put(context, "deviceId", deviceId);
                }
            }
        }else{
            int permission = ContextCompat.checkSelfPermission(context,Manifest.permission.READ_PHONE_STATE);
            // Without READ_PHONE_STATE the telephony call would throw a SecurityException, so the
            // stored UUID is used instead.
            if (!(permission == PackageManager.PERMISSION_GRANTED)) {
                deviceId = (String) SPUtils.get(context, "deviceId", "");
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString();
                    SPUtils.put(context, "deviceId", deviceId);
                }
            }else{
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // A telephony id is returned as it is and never saved, so it can differ from what
                // getUUID returns.
                deviceId = tm.getDeviceId();
                if(deviceId==null){
                    deviceId = (String) SPUtils.get(context, "deviceId", "");
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = UUID.randomUUID().toString();
                        SPUtils.put(context, "deviceId", deviceId);
                    }
                }
            }
        }
        return deviceId;
    }

    /**
     * 获取已保存的UUID，没有则生成并保存
     */
    public static String getUUID(Context context) {
        String deviceId;
        // Creates and saves a UUID on the first call; later calls return the saved value until the
        // preference is cleared.
        deviceId = (String) SPUtils.get(context, "deviceId", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            SPUtils.put(context, "deviceId", deviceId);
        }
        return deviceId;
    }

    /**
     * 获取手机的厂商
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机的型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统SDK版本号
     */
    public static int getBuildLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取系统版本
     */
    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

}
