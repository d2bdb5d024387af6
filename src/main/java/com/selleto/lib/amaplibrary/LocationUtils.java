/*
 * Wraps the AMap location client in static methods, so any caller can ask for a position without
 * holding the client. State lives in two static fields: the client, which stays null if init
 * failed or never ran, and a single listener slot that the client's callback empties before it
 * answers.
 */
package com.selleto.lib.amaplibrary;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One shared location client, set up once by init. Each getLocation asks for a single fix and
 * answers its listener once; a newer request or stopLocation drops the older listener.
 */
public class LocationUtils {

    private static AMapLocationClient locationClient;
    private static OnGetLocationListener onGetLocationListener;

    public interface OnGetLocationListener {
        void onSuccess(AMapLocation aMapLocation);

        void onError(String errMsg);
    }

    public static void init(Context context) {
        try {
            // The application context is used so the static client does not hold on to an
            // activity.
            locationClient = new AMapLocationClient(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            // On failure locationClient stays null, and getLocation then answers every request
            // with onError.
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode: the client stops after a single fix, so each getLocation produces one
        // callback.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The slot is cleared before the listener runs, so a second delivery for the same
                // request is dropped, and a listener that calls getLocation again keeps its new
                // request.
                OnGetLocationListener listener = onGetLocationListener;
                onGetLocationListener = null;
                if (listener == null) {
                    return;
                }
                // Error code 0 is a good fix; any other code carries its reason in errorInfo.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    listener.onSuccess(aMapLocation);
                } else {
                    listener.onError(aMapLocation == null ? "定位失败" : aMapLocation.getErrorInfo());
                }
            }
        });
    }

    public static void getLocation(OnGetLocationListener listener) {
        if (locationClient == null) {
            // The listener is answered at once and never stored.
            listener.onError("定位服务未初始化");
            return;
        }
        onGetLocationListener = listener;
        // Stopping first restarts the one-shot request, so a call made while a fix is pending
        // starts over; the earlier listener was already replaced above and never hears back.
        locationClient.stopLocation();
        locationClient.startLocation();
    }

    public static void stopLocation() {
        // The slot is cleared first, so a fix that still arrives after this is ignored.
        onGetLocationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }
}
