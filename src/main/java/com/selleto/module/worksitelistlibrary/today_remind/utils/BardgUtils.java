/*
 * Keeps a static badge state and shows it two ways. setBadgeCount stores the app context, count
 * and icon, and sends the badge broadcast with the package and launcher class. It also posts the
 * counting notification unless a screen is in front. That screen calls onResume and onPause to
 * hide and repost the notification; neither does anything useful until setBadgeCount has stored a
 * context.
 */
package com.selleto.module.worksitelistlibrary.today_remind.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * App icon badge of the reminder count. Launchers show it from a notification's number, so the
 * count rides on one silent notification while no screen that reports here is in front; launchers
 * that take the badge broadcast get the count at once.
 */
public class BardgUtils {
    private static final int NOTIFICATION_ID = 0xBAD6;
    private static final String CHANNEL_ID = "badge";

    private static Context appContext;
    private static int badgeCount;
    private static int badgeIcon;
    /**
     * True between onResume and onPause. It starts false, so the first setBadgeCount posts the
     * notification.
     */
    private static boolean inFront;

    public static void setBadgeCount(Context context, int count, int iconResId) {
        appContext = context.getApplicationContext();
        badgeCount = count;
        badgeIcon = iconResId;
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", appContext.getPackageName());
        if (launch != null && launch.getComponent() != null) {
            // Left out when the package has no launch activity or that intent has no component.
            intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        }
        appContext.sendBroadcast(intent);
        if (!inFront) {
            showNotification();
        }
    }

    /**
     * A screen that shows the reminders came to the front: the badge notification goes.
     */
    public static void onResume() {
        inFront = true;
        if (appContext != null) {
            // Cancelling needs the context; before any setBadgeCount, only inFront changes.
            manager().cancel(NOTIFICATION_ID);
        }
    }

    /**
     * The screen went to the back: the badge shows again.
     */
    public static void onPause() {
        inFront = false;
        showNotification();
    }

    private static void showNotification() {
        if (appContext == null) {
            return;
        }
        NotificationManager manager = manager();
        // A count of 0 or less clears any posted notification instead of posting one, so
        // setBadgeCount(ctx, 0, icon) removes the badge.
        if (badgeCount <= 0) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating the channel on every post is harmless, since Android keeps an existing
            // channel with the same id. Minimum importance keeps it silent and out of the status
            // bar, while setShowBadge still allows the badge.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "提醒", NotificationManager.IMPORTANCE_MIN);
            channel.setShowBadge(true);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(appContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(appContext);
        }
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (launch != null) {
            // FLAG_IMMUTABLE is added from API 23, where it exists; apps targeting Android 12 or
            // later must give a mutability flag.
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFICATION_ID, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0)));
        }
        // setNumber carries the count to launchers that badge from notifications; with count 3 the
        // title reads 您有3条提醒. Auto-cancel drops the notification once tapped, and reusing one id
        // means each post replaces the last.
        builder.setSmallIcon(badgeIcon)
                .setContentTitle("您有" + badgeCount + "条提醒")
                .setNumber(badgeCount)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private static NotificationManager manager() {
        return (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
