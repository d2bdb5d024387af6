// Stand-in for Umeng push's PushAgent (a service not available here): registration and aliases succeed on this device, nothing is sent out.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    /** The token this device is registered under. */
    public static final String DEVICE_TOKEN = "local-device-token";
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void setResourcePackageName(String packageName) {
    }

    /** Succeeds later on the main thread, as the service answers once the device is registered. */
    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(DEVICE_TOKEN);
            }
        });
    }

    /** Messages reach the app as an intent to this service, with the message JSON in the "body" extra. */
    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
    }

    /**
     * Calls back at once on the calling thread, always with success; the library answers later,
     * after its server replies.
     */
    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "alias set");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "alias deleted");
    }
}
