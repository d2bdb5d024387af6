/*
 * Sends one crm push through the message service and checks the single notification it leaves
 * behind. The crm handler is registered before the service starts, as the app registers it. The
 * service then parses the nested JSON body and, for builder_id 3, builds a notice. The test reads
 * that notice through the Robolectric shadows of the NotificationManager and of its PendingIntent.
 */
package com.daltavia.app.modules.crm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.component.TestApp;
import com.selleto.module.um.push.EjoMessageService;
import com.selleto.module.um.push.EjoNotificationManager;
import com.selleto.module.um.push.UmPushHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CrmMsgHandlerTest {

    /** A crm push (builder_id 3), registered as APP registers it, shows a notice that opens the app. */
    @Test
    public void crmPushShowsNoticeOpeningApp() {
        // Clears the static manager instance so this run does not begin with one that an earlier
        // test left behind.
        EjoNotificationManager.mInstance = null;
        // Must come before the service starts, so that the push body is handed to a crm handler.
        UmPushHelper.setCrmMsgHandler(new CrmMsgHandler());
        Intent push = new Intent(BaseAPP.app, EjoMessageService.class).putExtra("body",
                "{\"body\":{\"title\":\"客户提醒\",\"text\":\"王先生今天回访#[face/png/f_static_001.png]#\",\"builder_id\":3}}");
        // Creating the service and calling startCommand delivers the push intent to it, as the
        // system would.
        Robolectric.buildService(EjoMessageService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) BaseAPP.app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notice = shown.get(0);
        assertEquals("客户提醒", shadowOf(notice).getContentTitle().toString());
        // The face token in the pushed text must come out as the "[表情]" placeholder; the rest of
        // the text is kept as sent.
        assertEquals("王先生今天回访[表情]", shadowOf(notice).getContentText().toString());
        // getSavedIntent returns the intent wrapped by the notice's PendingIntent, that is, the
        // screen a tap would open.
        Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals("com.daltavia.app.modules.launch.WelcomeActivity", opens.getComponent().getClassName());
    }
}
