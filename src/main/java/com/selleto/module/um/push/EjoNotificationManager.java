/*
 * Posts push notifications whose sound and vibration follow two flags stored through SPUtils, and
 * offers a one-off vibration and cancel by id. One instance is created on the first getInstance
 * call, which also caches the system NotificationManager. showCustomNewMessageNotification reads
 * the flags, builds the defaults mask and hands it to buildNotification. Both flags default to
 * true when never stored.
 */
package com.selleto.module.um.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Vibrator;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.utils.SPUtils;

public class EjoNotificationManager {
    /**
     * Preference keys for the vibration and sound flags; UmPushHelper.enableNotify writes both
     * together.
     */
    public static final String ENABLE_SHAKE = "ENABLE_SHAKE";
    public static final String ENABLE_SOUND = "ENABLE_SOUND";
    private static NotificationManager mNotificationManager;
    private Context mContext;
    public static EjoNotificationManager mInstance;

    private EjoNotificationManager(Context context) {
        this.mContext = context;
    }

    /**
     * The context from the first call is kept; later calls with another context still return the
     * same instance.
     */
    public static EjoNotificationManager getInstance(Context appCxt) {
        if (mInstance == null) {
            mInstance = new EjoNotificationManager(appCxt);
            mNotificationManager = (NotificationManager) appCxt.getSystemService(Context.NOTIFICATION_SERVICE);

        }
        return mInstance;
    }

    /**
     * Shows a notification, with sound and vibration only when each is enabled in the settings.
     * With both off (notifications turned off), nothing is posted.
     */
    public final void showCustomNewMessageNotification(int NOTIFICATION_ID, String title, String content,
                                                       PendingIntent startIntent) {
        boolean enableShake = enableShake();
        boolean enableSound = enableSound();
        if (!enableShake && !enableSound) {
            return;
        }
        Notification notification = null;
        // Lights are always used; sound and vibration follow the stored settings.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (enableSound) {
            // Example: sound on and shake off gives DEFAULT_LIGHTS | DEFAULT_SOUND, so the default
            // sound plays without vibration.
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (enableShake) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        // title fills both the ticker and the content title, and content the body text; no large
        // icon is passed and vibrateMode is false, so defaults reach the builder unchanged.
        notification = buildNotification(mContext, UmPushHelper.smallIcon, defaults, false,
                title, title, content, null, startIntent);
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.contentIntent = startIntent;
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }

    private Notification buildNotification(Context ctx, int iconId, int defaultOptions,
                                           boolean vibrateMode, String tickerText, String contentText,
                                           String contentInfo, Bitmap largeIcon, PendingIntent launchIntent) {
        // Above API 11 the mask is used as given and a large icon is added when present; at 11 and
        // below DEFAULT_SOUND is always added, contentText becomes both title and text, and
        // contentInfo and largeIcon are not used.
        if (Build.VERSION.SDK_INT > 11) {
            Notification.Builder builder = new Notification.Builder(ctx);
            // Lights blink 300 ms on and 1000 ms off.
            builder.setLights(0xFF00FF00, 300, 1000);
            builder.setSmallIcon(iconId)
                    .setTicker(tickerText)
                    .setContentTitle(contentText)
                    .setContentText(contentInfo)
                    .setContentIntent(launchIntent);
            int defaults;
            // With vibrateMode set, every default except vibration is cleared, and vibration stays
            // only if it was already in the mask.
            if (vibrateMode) {
                defaults = defaultOptions & Notification.DEFAULT_VIBRATE;
            } else {
                defaults = defaultOptions;
            }
            builder.setDefaults(defaults);
            if (largeIcon != null) {
                builder.setLargeIcon(largeIcon);
            }
            return builder.getNotification();
        }
        int defaults;
        if (vibrateMode) {
            defaults = defaultOptions & Notification.DEFAULT_VIBRATE;
        } else {
            defaults = defaultOptions;
        }
        defaults |= Notification.DEFAULT_SOUND;
        Notification.Builder builder = new Notification.Builder(ctx);
        Notification n = builder.setLights(0xFF00FF00, 300, 1000).setDefaults(defaults)
                .setSmallIcon(iconId).setTicker(tickerText)
                .setContentText(contentText)
                .setContentIntent(launchIntent).setContentTitle(contentText).getNotification();
        return n;
    }

    public void shake() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        // Pattern: wait 10 ms, vibrate 250 ms, pause 100 ms, vibrate 250 ms; repeat index -1 plays
        // it once.
        long[] pattern = new long[]{10, 250, 100, 250};
        vibrator.vibrate(pattern, -1);
    }

    public void cancel(int id) {
        // Relies on getInstance having set the static NotificationManager.
        mNotificationManager.cancel(id);
    }


    //接下设置（读取）震动，声音提示
    public void setShakeEnable(boolean value) {
        SPUtils.put(BaseAPP.app, ENABLE_SHAKE, value);
    }

    public void setSoundEnable(boolean value) {
        SPUtils.put(BaseAPP.app, ENABLE_SOUND, value);
    }

    public boolean enableShake() {
        // Returns true when the key has never been written, so sound and vibration start enabled.
        return (boolean) SPUtils.get(BaseAPP.app, ENABLE_SHAKE, true);
    }

    public boolean enableSound() {
        return (boolean) SPUtils.get(BaseAPP.app, ENABLE_SOUND, true);
    }

}
