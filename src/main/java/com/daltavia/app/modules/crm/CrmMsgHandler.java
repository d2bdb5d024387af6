/*
 * Turns each incoming Umeng push message into a local notification. The title and text first pass
 * through ChatFaceUtil.parseMessage, and a tap relaunches this app's launch activity.
 */
package com.daltavia.app.modules.crm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.selleto.communicate.group.utils.ChatFaceUtil;
import com.selleto.module.um.push.EjoMsgHandler;
import com.selleto.module.um.push.EjoNotificationManager;
import com.umeng.message.entity.UMessage;

public class CrmMsgHandler implements EjoMsgHandler {
    @Override
    public void handleMessage(Context context, UMessage msg) {
        Intent intent =
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The same request code 35 with FLAG_UPDATE_CURRENT means all these notifications share
        // one PendingIntent, refreshed on each message.
        PendingIntent intent2 = PendingIntent
                .getActivity(context, 35, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // The message's hashCode serves as the notification id, so distinct messages normally get
        // separate notifications.
        EjoNotificationManager.getInstance(context).showCustomNewMessageNotification(msg.hashCode(),
                ChatFaceUtil.parseMessage(msg.title), ChatFaceUtil.parseMessage(msg.text), intent2);
    }
}
