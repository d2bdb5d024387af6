/*
 * Holds process-wide push state: the small notification icon, the registration flag and device
 * token, and one static message handler per push type that EjoMessageService dispatches to.
 * initPush registers with the Umeng PushAgent until one attempt succeeds and points delivery at
 * EjoMessageService. enableNotify and isEnableNotify wrap the two stored flags in
 * EjoNotificationManager.
 */
package com.selleto.module.um.push;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.selleto.lib.common.component.BaseAPP;
import com.selleto.lib.common.utils.ALog;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class UmPushHelper {
    //通知类型
    public static final int PUSH_TYPE_NORMAL = 0;//默认
    // 市场拜访语音通知
    public static final int PUSH_TYPE_WSC = 1;
    // 工地、工序信息更新
    public static final int PUSH_TYPE_CREATE_WORK_SITE = 2;
    // CRM消息通知
    public static final int PUSH_TYPE_CRM = 3;
    //聊天消息
    public static final int PUSH_TYPE_CHAT = 4;
    //客服聊天
    public static final int PUSH_TYPE_CUSTOMER_CHAT = 5;

    /**
     * Icon used by EjoNotificationManager for every notification; it is replaced on each initPush
     * call, even when registration is skipped.
     */
    public static
    @DrawableRes
    int smallIcon;

    public interface OnPushInitListener {
        void onSuccess();

        void onFailure(String reason);
    }

    /**
     * Set only on a successful registration, so after a failure a later initPush call tries again.
     */
    private static boolean isRegistered;
    public static String deviceToken;

    public static void initPush(Context mContext, @DrawableRes int smallIcon, final
    OnPushInitListener
    onPushInitListener) {
        UmPushHelper.smallIcon = smallIcon;
        // Once registered, the listener gets onSuccess at once with no new request; the cached
        // deviceToken is only logged.
        if (isRegistered) {
            ALog.d("UmPush has Registered by other:" + deviceToken);
            if (onPushInitListener != null) {
                onPushInitListener.onSuccess();
            }
            return;
        }
        PushAgent mPushAgent = PushAgent.getInstance(mContext);
        mPushAgent.setResourcePackageName(mContext.getPackageName());
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String _deviceToken) {
                // isRegistered and deviceToken are set before the listener runs, so onSuccess
                // can read the new token.
                isRegistered = true;
                deviceToken = _deviceToken;
                if (onPushInitListener != null) {
                    onPushInitListener.onSuccess();
                }
                ALog.d("getDeviceTokenSuccess:" + _deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                if (onPushInitListener != null) {
                    // The two failure strings are joined with a comma, e.g. "a" and "b" become
                    // "a,b".
                    onPushInitListener.onFailure(s + "," + s1);
                }
                ALog.e("getDeviceTokenFailed:" + s + "," + s1);
            }
        });
        mPushAgent.setPushIntentServiceClass(EjoMessageService.class);
        // Passes zero for every start and end hour and minute of the no-disturb window.
        mPushAgent.setNoDisturbMode(0, 0, 0, 0);
    }

    /**
     * A null handler means EjoMessageService drops messages of that type; each setter replaces any
     * earlier handler.
     */
    public static EjoMsgHandler wscMsgHandler;
    public static EjoMsgHandler wsListMsgHandler;
    public static EjoMsgHandler crmMsgHandler;
    public static EjoMsgHandler chatHandler;
    public static EjoMsgHandler customerChatHandler;

    public static void setWscMsgHandler(EjoMsgHandler wscMsgHandler) {
        UmPushHelper.wscMsgHandler = wscMsgHandler;
    }

    public static void setWSListMsgHandler(EjoMsgHandler wsListMsgHandler) {
        UmPushHelper.wsListMsgHandler = wsListMsgHandler;
    }

    public static void setCrmMsgHandler(EjoMsgHandler crmMsgHandler) {
        UmPushHelper.crmMsgHandler = crmMsgHandler;
    }

    public static void setChatHandler(EjoMsgHandler chatHandler) {
        UmPushHelper.chatHandler = chatHandler;
    }

    public static void setCustomerChatHandler(EjoMsgHandler customerChatHandler) {
        UmPushHelper.customerChatHandler = customerChatHandler;
    }

    /**
     * 设置通知类消息的提示音/震动是否打开
     */
    public static void enableNotify(boolean enable) {
        // Both flags are written together, so through this method they never differ.
        EjoNotificationManager.getInstance(BaseAPP.app).setShakeEnable(enable);
        EjoNotificationManager.getInstance(BaseAPP.app).setSoundEnable(enable);
    }

    public static boolean isEnableNotify() {
        // True if either flag is on, which matches the case where showCustomNewMessageNotification
        // posts anything.
        return EjoNotificationManager.getInstance(BaseAPP.app).enableShake() || EjoNotificationManager
                .getInstance(BaseAPP.app).enableSound();
    }

}
