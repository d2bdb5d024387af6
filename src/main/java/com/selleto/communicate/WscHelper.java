/*
 * Keeps the same static chat state and alias sign-in as the chat helper, but init registers one
 * handler for three message kinds. Call order matters: init stores the context, and initIM stores
 * the user and role and opens that user's database. loginIM then uses both to bind the user id as
 * a push alias, setting isLogin from the callback.
 */
package com.selleto.communicate;

import android.content.Context;
import android.content.Intent;

import com.selleto.communicate.bean.WscUser;
import com.selleto.communicate.db.WscDbHelper;
import com.selleto.communicate.push.WscMsgHandler;
import com.selleto.lib.common.utils.ALog;
import com.selleto.module.um.push.UmPushHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

public class WscHelper {

    private static Context mContext;

    /**
     * 当前聊天室ID;
     */
    public static int currentChatGroupId = 0;
    public static final int ROLE_USER = 0;
    public static final int ROLE_COMPANY = 1;
    public static int currentRole = -1;
    public static boolean isLogin = false;

    private static WscUser user;
    public static Intent startIntent;

    /**
     * The same handler object is handed to all three setters of UmPushHelper.
     */
    public static void init(Context context, WscMsgHandler msgHandler) {
        mContext = context;
        UmPushHelper.setWscMsgHandler(msgHandler);
        UmPushHelper.setChatHandler(msgHandler);
        UmPushHelper.setCustomerChatHandler(msgHandler);
    }

    /**
     * A null user throws once userId is read; an unknown role throws before anything is stored.
     */
    public static void initIM(WscUser user, int role) {
        if (role == ROLE_USER || role == ROLE_COMPANY) {
            WscHelper.setUser(user);
            WscHelper.currentRole = role;
            WscDbHelper.init(user.userId);
        } else {
            throw new IllegalArgumentException("端口参数必须填写 WscHelper.ROLE_USER or WscHelper.ROLE_COMPANY");
        }
    }

    /**
     * 开始登陆，登陆成功后才能继续相关操作
     */
    public static void loginIM() {
        // Needs init and initIM first, because the context and the user field are both read
        // without checks.
        addAlias(true);
    }

    private static void addAlias(final boolean retry) {
        // The alias is the user id as text. A failed first attempt is tried once more, and isLogin
        // always holds the latest result.
        PushAgent.getInstance(mContext).addAlias(user.userId + "", "selleto", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                ALog.d(message);
                isLogin = isSuccess;
                if (!isSuccess && retry) {
                    addAlias(false);
                }
            }
        });
    }

    public static void setUser(WscUser user) {
        WscHelper.user = user;
        if (user != null) {
            user.saveUser();
        }
    }


    /**
     * Returns the in-memory user or, if it is unset, the saved one; setUser(null) does not erase
     * the saved copy.
     */
    public static WscUser getUser() {
        if (user == null) {
            user = WscUser.getUser();
        }
        return user;
    }

    public interface OnInitListener {
        void onSuccess();

        void onFailure(String errorInfo);
    }

}
