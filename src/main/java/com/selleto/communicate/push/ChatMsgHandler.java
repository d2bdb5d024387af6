/*
 * Turns an incoming push message into a local notification whose tap opens the app's launch
 * activity; the message title and text both pass through ChatFaceUtil.parseMessage before being
 * shown.
 */
package com.selleto.communicate.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.selleto.communicate.group.utils.ChatFaceUtil;
import com.selleto.module.um.push.EjoMsgHandler;
import com.selleto.module.um.push.EjoNotificationManager;
import com.umeng.message.entity.UMessage;

public class ChatMsgHandler implements EjoMsgHandler{
    @Override
    public void handleMessage(Context context, UMessage msg) {
        Intent clickIntent = context.getPackageManager().getLaunchIntentForPackage(context
                .getPackageName());
        // Request code 35 and the same launch intent are used by the other push handlers too, so
        // Android hands back one shared PendingIntent rather than a new one per message.
        PendingIntent clickPendingIntent = PendingIntent.getActivity(context, 35, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        EjoNotificationManager.getInstance(context)
                .showCustomNewMessageNotification(msg.hashCode(), ChatFaceUtil.parseMessage
                        (msg.title), ChatFaceUtil.parseMessage(msg.text), clickPendingIntent);
    }
}
