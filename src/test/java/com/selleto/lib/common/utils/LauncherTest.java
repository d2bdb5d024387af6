/*
 * Checks which intents Launcher starts from an activity. The test first opens a screen with a
 * bundle, then the same screen with a request code. It then checks the dialer and SMS intents. The
 * shadow records each started intent, and getNextStartedActivity takes them off in order.
 */
package com.selleto.lib.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selleto.module.authentic.login.ui.ForgetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void opensScreensWithTheirExtras() {
        // setup takes the activity through create, start and resume, so it can start other
        // activities.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // As the settings page hands the folder to clear: the bundle's entries become extras.
        Bundle bundle = new Bundle();
        bundle.putString(FileUtils.KEY_FILE_PATH, "/selleto/salesman");
        bundle.putInt("JJId", 5);
        // Every entry of the bundle, string or int, must arrive as an extra of the same type.
        Launcher.openActivity(activity, ForgetActivity.class, bundle);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(ForgetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/selleto/salesman", started.getStringExtra(FileUtils.KEY_FILE_PATH));
        assertEquals(5, started.getIntExtra("JJId", 0));

        // Passing a request code starts the screen for a result; a null bundle is accepted.
        Launcher.openActivity(activity, ForgetActivity.class, null, 88);
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        assertEquals(88, forResult.requestCode);
        assertEquals(ForgetActivity.class.getName(), forResult.intent.getComponent().getClassName());

        // ACTION_DIAL only fills in the dialer, with the number as a "tel:" URI.
        Launcher.openDial(activity, "13800138000");
        started = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:13800138000", started.getDataString());

        // The text travels in the "sms_body" extra, and the number goes in the "smsto:" URI.
        Launcher.writeMsg(activity, "13800138000", "工期提醒");
        started = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        assertEquals("smsto:13800138000", started.getDataString());
        assertEquals("工期提醒", started.getStringExtra("sms_body"));
    }
}
