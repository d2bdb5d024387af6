/*
 * Every screen is opened through start, which adds FLAG_ACTIVITY_NEW_TASK when the context is not
 * an activity. The app's own screens come from buildIntent, which takes a class and an optional
 * bundle. The dialer, SMS and settings screens use action intents with a URI instead.
 */
package com.selleto.lib.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Opens screens: the app's own activities by class, with the bundle's entries as the intent's
 * extras, and the phone's dialer, SMS composer and app settings.
 */
public class Launcher {

    public static void openActivity(Context context, Class<?> cls) {
        // A null bundle means the intent carries no extras.
        openActivity(context, cls, null);
    }

    public static void openActivity(Context context, Class<?> cls, Bundle bundle) {
        start(context, buildIntent(context, cls, bundle));
    }

    /**
     * For a result under requestCode, which comes back to the activity that context is.
     */
    public static void openActivity(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = buildIntent(context, cls, bundle);
        // Only an activity receives onActivityResult. Any other context starts the screen plainly,
        // and requestCode is dropped.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            start(context, intent);
        }
    }

    /**
     * The dialer with the number filled in; the user places the call.
     */
    public static void openDial(Context context, String phoneNumber) {
        // ACTION_DIAL only opens the dialer, so the app needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        start(context, intent);
    }

    /**
     * The SMS composer addressed to phoneNumber with content as the body.
     */
    public static void writeMsg(Context context, String phoneNumber, String content) {
        // ACTION_SENDTO with the smsto: scheme goes to messaging apps, which read the message text
        // from the sms_body extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", content);
        start(context, intent);
    }

    /**
     * This app's page in the system settings, where its permissions are granted.
     */
    public static void gotoPermissionSetting(Context context) {
        // The package: URI names this app, so settings opens this app's details page instead of
        // the list of apps.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    private static Intent buildIntent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            // The bundle's entries become the intent's extras, which the target activity reads
            // from getIntent().
            intent.putExtras(bundle);
        }
        return intent;
    }

    private static void start(Context context, Intent intent) {
        // Outside an activity a new task is needed to start one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
