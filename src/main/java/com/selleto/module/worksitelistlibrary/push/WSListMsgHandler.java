/*
 * Shows a tapped-to-open-the-app notification for each pushed message, then reads the message's
 * "jjid" extra as an int and passes it to an empty protected hook that subclasses can override to
 * act on that id.
 */
package com.selleto.module.worksitelistlibrary.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.um.push.EjoMsgHandler;
import com.selleto.module.um.push.EjoNotificationManager;
import com.umeng.message.entity.UMessage;

/**
 * 工地列表推送消息，显示通知，点击后打开应用
 */
public class WSListMsgHandler implements EjoMsgHandler {

    @Override
    public void handleMessage(Context context, UMessage msg) {
        // The launch intent of this app's own package is used, so tapping the notification opens
        // the app at its launcher entry.
        Intent clickIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A fixed request code of 35 with FLAG_UPDATE_CURRENT makes each notification from this
        // handler share one PendingIntent, updated in place, not one per message.
        PendingIntent clickPendingIntent = PendingIntent.getActivity(context, 35, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Using msg.hashCode() as the notification id gives each message object its own
        // notification slot.
        EjoNotificationManager.getInstance(context).showCustomNewMessageNotification(msg.hashCode(), msg.title, msg.text, clickPendingIntent);
        //解析友盟传过来的数据
        int worksiteId = StringUtils.parseInt(msg.extra.get("jjid"));
        handlerWorksiteId(worksiteId);
    }

    /**
     * 处理工作对应的ID，提供子类进行扩展
     */
    protected void handlerWorksiteId(int worksiteId) {
    }
}
