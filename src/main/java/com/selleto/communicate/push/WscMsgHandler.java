/*
 * Posts a local notification for a push message; tapping it launches the app's entry activity, and
 * the title and text are run through ChatFaceUtil.parseMessage first.
 */
package com.selleto.communicate.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.selleto.communicate.group.utils.ChatFaceUtil;
import com.selleto.module.um.push.EjoMsgHandler;
import com.selleto.module.um.push.EjoNotificationManager;
import com.umeng.message.entity.UMessage;

public class WscMsgHandler implements EjoMsgHandler {

    @Override
    public void handleMessage(Context context, UMessage msg) {
        Intent clickIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 35 and the launch intent are the same as in the other push handlers, so
        // Android returns one shared PendingIntent for all of them.
        PendingIntent clickPendingIntent = PendingIntent
                .getActivity(context, 35, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        EjoNotificationManager.getInstance(context)
                .showCustomNewMessageNotification(msg.hashCode(), ChatFaceUtil.parseMessage(msg.title), ChatFaceUtil.parseMessage(msg.text), clickPendingIntent);
    }
}
