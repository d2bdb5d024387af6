/*
 * Tests UmPushHelper and EjoMessageService under Robolectric. setUp clears the
 * EjoNotificationManager singleton, registers a launcher activity so a notification's tap intent
 * can resolve, calls initPush with a listener that logs to calls, and idles the main looper so the
 * registration callback runs. push builds the JSON body of a pushed message and starts the message
 * service with it. Assertions read calls, the device token, and the notifications posted through
 * the shadow NotificationManager.
 */
package com.selleto.module.um.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.selleto.SmallLibsTestApp;
import com.selleto.lib.common.component.BaseAPP;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = SmallLibsTestApp.class)
public class UmPushHelperTest {
    /**
     * Logs listener and handler callbacks in the order they happen; JUnit makes a new test
     * instance per method, so it starts empty each time.
     */
    final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // Cleared so a manager left by an earlier test is not reused.
        EjoNotificationManager.mInstance = null;
        // the app's launcher screen, which a tapped notification opens
        String pkg = BaseAPP.app.getPackageName();
        // A package manager entry for the MAIN and LAUNCHER intent of this package, which the
        // notification's tap intent needs to resolve.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = "com.daltavia.app.modules.launch.WelcomeActivity";
        Shadows.shadowOf(BaseAPP.app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
        // A stock Android icon serves as the notification icon.
        UmPushHelper.initPush(BaseAPP.app, android.R.drawable.stat_notify_chat, new UmPushHelper.OnPushInitListener() {
            @Override
            public void onSuccess() {
                calls.add("registered");
            }

            @Override
            public void onFailure(String reason) {
                calls.add("failed " + reason);
            }
        });
        // Runs the callbacks registration posted, so "registered" is in calls before any test body
        // starts.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Delivers a pushed message the way the push service does: an intent to the message service. */
    private void push(int builderId, String title) {
        // builder_id picks the route: PUSH_TYPE_CHAT goes to the chat handler, while 9 becomes a
        // notification in the tests below.
        String body = "{\"body\":{\"title\":\"" + title + "\",\"text\":\"内容\",\"builder_id\":" + builderId + "}}";
        // The body extra carries the JSON, and the intent is aimed at EjoMessageService.
        Intent intent = new Intent(BaseAPP.app, EjoMessageService.class).putExtra("body", body);
        // startCommand passes flags 0 and start id 1.
        Robolectric.buildService(EjoMessageService.class, intent).create().startCommand(0, 1);
    }

    private List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) BaseAPP.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Lists every notification posted so far through the shadow manager.
        return Shadows.shadowOf(manager).getAllNotifications();
    }

    @Test
    public void registeredDeviceGetsChatMessagesInItsHandler() {
        // The handler appends "chat" plus the message title to calls.
        UmPushHelper.setChatHandler(new EjoMsgHandler() {
            @Override
            public void handleMessage(Context context, UMessage msg) {
                calls.add("chat " + msg.title);
            }
        });

        // A chat message is routed to the handler set above.
        push(UmPushHelper.PUSH_TYPE_CHAT, "新消息");

        // The order shows registration completed before the message arrived.
        assertEquals("[registered, chat 新消息]", calls.toString());
        // The helper keeps the same token that PushAgent reports.
        assertEquals(PushAgent.DEVICE_TOKEN, UmPushHelper.deviceToken);
        // A chat message posts no notification.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void otherMessagesBecomeNotificationsUnlessNotifyIsOff() {
        // With notify on, a non-chat message is posted as a notification.
        UmPushHelper.enableNotify(true);
        push(9, "公告");
        assertEquals(1, notifications().size());
        // The message title becomes the notification's EXTRA_TITLE.
        assertEquals("公告", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        // With notify off, a second push must not add one.
        UmPushHelper.enableNotify(false);
        push(9, "再次公告");
        // Still 1: the second message was not posted.
        assertEquals(1, notifications().size());
    }

    @Test
    public void aFirstRegistrationIsDoneWhenItsListenerHears() throws Exception {
        // isRegistered is private static and setUp has already set it, so reflection resets it to
        // make initPush register again.
        Field registered = UmPushHelper.class.getDeclaredField("isRegistered");
        registered.setAccessible(true);
        registered.set(null, false);
        // Cleared so the token checked below must come from this registration.
        UmPushHelper.deviceToken = null;
        UmPushHelper.initPush(BaseAPP.app, android.R.drawable.stat_notify_chat, new UmPushHelper.OnPushInitListener() {
            @Override
            public void onSuccess() {
                calls.add("token " + UmPushHelper.deviceToken);
            }

            @Override
            public void onFailure(String reason) {
            }
        });
        // Runs the posted registration callback.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The listener read the token only after the helper had stored it.
        assertTrue(calls.contains("token " + PushAgent.DEVICE_TOKEN));
    }
}
