/*
 * Shows a push message as a local notification: the app's launch intent is wrapped in a
 * PendingIntent for the tap, and the title and text go through ChatFaceUtil.parseMessage first.
 */
package com.selleto.communicate.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.selleto.communicate.group.utils.ChatFaceUtil;
import com.selleto.module.um.push.EjoMsgHandler;
import com.selleto.module.um.push.EjoNotificationManager;
import com.umeng.message.entity.UMessage;

public class CustomerChatMsgHandler implements EjoMsgHandler {
    @Override
    public void handleMessage(Context context, UMessage msg) {
        Intent clickIntent = context.getPackageManager().getLaunchIntentForPackage(context
                .getPackageName());
        // The request code 35 and the launch intent match those of the other handlers, so every
        // handler receives the same PendingIntent instead of a separate one per notification.
        PendingIntent clickPendingIntent = PendingIntent.getActivity(context, 35, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        EjoNotificationManager.getInstance(context)
                .showCustomNewMessageNotification(msg.hashCode(), ChatFaceUtil.parseMessage
                        (msg.title), ChatFaceUtil.parseMessage(msg.text), clickPendingIntent);
    }
}
