// Stand-in for AMap's location client (a device service not available here): each start reports, on the main thread, that no fix was had.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** AMap's code for "no location could be had". */
    public static final int ERROR_NO_FIX = 12;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(ERROR_NO_FIX, "定位服务不可用"));
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /**
     * The option is ignored, so each start reports once; AMap's client follows the option and
     * keeps locating unless it is set to once.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
