/*
 * Receives Umeng push payloads, parses the body extra into a UMessage and routes it by builder_id
 * to a handler stored in UmPushHelper. Unknown ids get a plain notification instead. Builder ids 0
 * to 5 match the PUSH_TYPE constants there, and UmPushHelper.initPush names this service as the
 * one the push agent delivers to.
 */
package com.selleto.module.um.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.selleto.lib.common.utils.ALog;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class EjoMessageService extends UmengMessageService {
    @Override
    public void onMessage(Context context, Intent intent) {
        String message = intent.getStringExtra("body");
        ALog.d(message);
        UMessage msg = null;
        try {
            // A body that is not valid JSON is logged and the message is dropped before any
            // tracking or dispatch.
            msg = new UMessage(new JSONObject(message));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
        UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
        // When the handler for a known id is null, the message is dropped with no fallback
        // notification.
        if (msg.builder_id == 1) {
            if (UmPushHelper.wscMsgHandler != null) {
                UmPushHelper.wscMsgHandler.handleMessage(getApplicationContext(), msg);
            }
        } else if (msg.builder_id == 2) {
            if (UmPushHelper.wsListMsgHandler != null) {
                UmPushHelper.wsListMsgHandler.handleMessage(getApplicationContext(), msg);
            }
        } else if (msg.builder_id == 3 || msg.builder_id == 0) {
            if (UmPushHelper.crmMsgHandler != null) {
                UmPushHelper.crmMsgHandler.handleMessage(getApplicationContext(), msg);
            }
        } else if (msg.builder_id == 4) {
            if (UmPushHelper.chatHandler != null) {
                UmPushHelper.chatHandler.handleMessage(getApplicationContext(), msg);
            }
        } else if (msg.builder_id == 5) {
            if (UmPushHelper.customerChatHandler != null) {
                UmPushHelper.customerChatHandler.handleMessage(getApplicationContext(), msg);
            }
        } else {
            Intent enterIntent = context.getPackageManager().
                    getLaunchIntentForPackage(context.getPackageName());
            // Request code 35 is shared by every fallback notification, so with
            // FLAG_UPDATE_CURRENT each one reuses the same PendingIntent, whose contents are
            // updated.
            PendingIntent startIntent = PendingIntent.getActivity(context, 35, enterIntent, PendingIntent
                    .FLAG_UPDATE_CURRENT);
            // The notification id comes from msg.hashCode(), and posts with equal ids replace each
            // other.
            EjoNotificationManager.getInstance(context).showCustomNewMessageNotification(msg.hashCode(), msg
                    .title, msg.text, startIntent);
        }
    }
}
