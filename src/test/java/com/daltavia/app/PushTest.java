/*
 * Checks push handling end to end. start runs EjoMessageService with the message JSON in its body
 * extra. deliver then reads the posted notification by id and returns the intent its PendingIntent
 * saved. A message's builder_id picks the handler, and the id a test reads back is the extra's
 * jjid or customer_id. setUp clears two pieces of static state before each test.
 */
package com.daltavia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.daltavia.app.modules.communicate.ChatActivity;
import com.selleto.customer.activity.DocumentaryActivity;
import com.selleto.communicate.WscHelper;
import com.selleto.lib.common.component.BaseAPP;
import com.selleto.module.um.push.EjoMessageService;
import com.selleto.module.um.push.EjoNotificationManager;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * A pushed message delivered to EjoMessageService reaches the handler APP registered for its
 * builder_id, whose notification opens the matching screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Only starts the server on the shipped replies; no test here reads its requests.
        StubServer.forTests(new File("stubs/server/replies"));
    }

    @Before
    public void setUp() {
        // the manager keeps the first Application's context; each test has its own
        EjoNotificationManager.mInstance = null;
        // no chat screen is in front
        WscHelper.currentChatGroupId = 0;
    }

    @Test
    public void siteMessageOpensSiteChat() {
        AppTestSupport.signIn();
        // builder_id 1 is a site message; its notification is read under id 3001, the extra's
        // jjid.
        Intent opens = deliver("{\"body\":{\"title\":\"阳光小区\",\"text\":\"完工\",\"builder_id\":1},\"extra\":{\"jjid\":\"3001\",\"title\":\"阳光小区\"}}", 3001);
        assertEquals(ChatActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(3001, opens.getIntExtra("EXTRA_JJID", 0));
    }

    @Test
    public void olderSiteMessageOpensItsOwnSite() {
        AppTestSupport.signIn();
        // The first site's notification is posted, then a second site's; the first must keep
        // opening 3001 rather than the newest site.
        start("{\"body\":{\"title\":\"阳光小区\",\"text\":\"完工\",\"builder_id\":1},\"extra\":{\"jjid\":\"3001\",\"title\":\"阳光小区\"}}");
        deliver("{\"body\":{\"title\":\"绿地花园\",\"text\":\"开工\",\"builder_id\":1},\"extra\":{\"jjid\":\"3002\",\"title\":\"绿地花园\"}}", 3002);
        NotificationManager manager = (NotificationManager) BaseAPP.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opens = shadowOf(shadowOf(manager).getNotification(3001).contentIntent).getSavedIntent();
        assertEquals(3001, opens.getIntExtra("EXTRA_JJID", 0));
    }

    @Test
    public void customerMessageOpensCustomer() {
        AppTestSupport.signIn();
        // builder_id 5 is a customer message; its notification id is customer_id 501, and the
        // screen gets that id as a string.
        Intent opens = deliver("{\"body\":{\"title\":\"王先生\",\"text\":\"在吗\",\"builder_id\":5},\"extra\":{\"chatId\":\"3\",\"customer_id\":\"501\"}}", 501);
        assertEquals(DocumentaryActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("501", opens.getStringExtra("documentaryId"));
    }

    @Test
    public void siteMessageWithoutChatUserIsDropped() {
        // There is no sign-in here and the chat user is cleared, so the site message has no chat
        // user and no notification may be posted.
        WscHelper.setUser(null);
        start("{\"body\":{\"title\":\"阳光小区\",\"text\":\"完工\",\"builder_id\":1},\"extra\":{\"jjid\":\"3001\"}}");
        assertTrue(notifications().isEmpty());
    }

    /** Delivers the message as the push service does and returns what its notification (id) opens. */
    private static Intent deliver(String message, int id) {
        start(message);
        NotificationManager manager = (NotificationManager) BaseAPP.app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(shadowOf(manager).getNotification(id).contentIntent).getSavedIntent();
    }

    private static void start(String message) {
        Intent intent = new Intent(BaseAPP.app, EjoMessageService.class).putExtra("body", message);
        // create, then startCommand with flags 0 and start id 1, runs the service once for this
        // delivery.
        Robolectric.buildService(EjoMessageService.class, intent).create().startCommand(0, 1);
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) BaseAPP.app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }
}
